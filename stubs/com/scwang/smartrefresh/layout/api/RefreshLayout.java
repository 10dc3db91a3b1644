package com.scwang.smartrefresh.layout.api;

/**
 * Part of the SmartRefreshLayout stand-in (see SmartRefreshLayout).
 */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
