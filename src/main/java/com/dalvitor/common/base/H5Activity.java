/*
 * A web page screen: the title bar's left button closes it, and a WebView with JavaScript on loads
 * the address from getUrl, which a subclass may override.
 */
package com.dalvitor.common.base;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvitor.common.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Shows the page of the "url" extra.
 */
public class H5Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
