package com.dalvitor.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout, then runs initView, initData and setListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }

    public void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so findViewById calls in initView find their views.
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
    }
}
