package com.dradera.mobile.core.pull;

/**
 * Contract between a pull-to-refresh container and its header or footer view. The container reads
 * the state and the content size and pushes state changes and pull progress into the layout.
 */
public interface ILoadingLayout {

    ///////////////////////////////////////////////////////////////////////////
    //定义刷新状态
    ///////////////////////////////////////////////////////////////////////////

    enum State {

        /**
         * 最初（重置）状态
         */
        NONE,

        /**
         * 重置（回到初始）状态
         */
        RESET,

        /**
         * 下拉刷新状态
         */
        PULL_TO_REFRESH,

        /**
         * 松开刷新状态
         */
        RELEASE_TO_REFRESH,

        /**
         * 刷新中状态
         */
        REFRESHING,

        /**
         * 正在加载状态，已过期 {@link #REFRESHING}
         */
        @Deprecated
        LOADING,

        /**
         * 加载全部数据完成状态
         */
        NO_MORE_DATA,
    }

    ///////////////////////////////////////////////////////////////////////////
    // 供 Layout 调用的扩展接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取当前布局的状态
     *
     * @return State 状态
     */
    State getState();

    /**
     * 获取当前布局的高度
     *
     * @return 高度大小
     */
    int getContentSize();

    /**
     * 设置当前布局的状态
     *
     * @param saveState 状态
     */
    void setState(State saveState);

    ///////////////////////////////////////////////////////////////////////////
    // 供 Layout 调用的扩展接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 当滑动状态时回调执行
     *
     * @param scaleOfLayout 滑动比例
     */
    void onPull(float scaleOfLayout);
}
