/*
 * Callback for the list's own scroll events, which PullToRefreshListView forwards after running
 * its auto-load check.
 */
package com.dradera.mobile.core.pull;

import android.widget.AbsListView;

/**
 * 列表滚动回调，由 {@link PullToRefreshListView} 转发列表自身的滚动事件。
 */
public interface OnMyScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
