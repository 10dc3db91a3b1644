package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by the registry), with
 * the members the app calls. androidx SwipeRefreshLayout does the pull to refresh; a drag that goes
 * on past the end of the list asks for more, and the same spinner shows until finishLoadMore. Until
 * a refresh listener is set the layout does nothing.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        setEnabled(true);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        setRefreshing(false);
    }

    /**
     * A scroll the list could not take at its end (dyUnconsumed > 0) asks for more, unless a refresh
     * or load is showing.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (dyUnconsumed > 0 && !isRefreshing() && mLoadMoreListener != null) {
            // Loads reuse the refresh spinner, so isRefreshing() is true during either one; the
            // library keeps the two apart.
            setRefreshing(true);
            mLoadMoreListener.onLoadMore(this);
        }
    }
}
