package com.dradera.mobile.core.pull;

import android.view.View;

/**
 * 刷新回调：下拉刷新和上拉（或滚动到底部）加载更多。
 */
public interface OnRefreshListener<V extends View> {

    /**
     * 下拉刷新时回调
     *
     * @param refreshView 触发刷新的控件
     */
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    /**
     * 加载更多时回调
     *
     * @param refreshView 触发加载的控件
     */
    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
