/*
 * Specializes the container to a ListView and appends a second loading footer as a list footer
 * view, used to load more automatically when the list reaches its end. While scroll loading is
 * enabled, getFooterLoadingLayout returns that list footer, and setFooterState keeps both footers
 * in the same state. Readiness to pull is judged from the first and last visible children against
 * the list padding. List scroll events reach this class first and are then forwarded to an
 * optional OnMyScrollListener.
 */
package com.dradera.mobile.core.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dradera.mobile.core.pull.ILoadingLayout.State;

/**
 * 带下拉刷新的 ListView。滚动加载开启时，列表末尾的底部在滚到最后一项时自动加载更多。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
        implements AbsListView.OnScrollListener {

    /**
     * 旧写法 PullToRefreshListView.OnMyScrollListener，与顶层接口相同
     */
    public interface OnMyScrollListener extends com.dradera.mobile.core.pull.OnMyScrollListener {
    }

    // 列表末尾的加载更多底部（作为 ListView 的 footer，计入 adapter 的条数）
    private final PullLoadingLayout mLoadMoreFooter;
    private boolean mScrollLoadEnabled;
    private com.dradera.mobile.core.pull.OnMyScrollListener mScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer is created after super returns, since createRefreshableView runs inside the
        // base constructor. It stays hidden until setScrollLoadEnabled(true).
        mLoadMoreFooter = new PullLoadingLayout(context, false);
        mLoadMoreFooter.hide();
        // Added with null data and not selectable, but it still counts in getCount.
        getRefreshableView().addFooterView(mLoadMoreFooter, null, false);
        // This class is the list's scroll listener. Outside code should use setOnMyScrollListener,
        // since setting the list's listener directly would replace this one.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public ListView getmListView() {
        return getRefreshableView();
    }

    /**
     * 滚动加载开启时返回列表末尾的底部，否则返回上拉加载的底部
     */
    @Override
    public PullLoadingLayout getFooterLoadingLayout() {
        return mScrollLoadEnabled ? mLoadMoreFooter : super.getFooterLoadingLayout();
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
        if (enabled) {
            mLoadMoreFooter.show();
        } else {
            mLoadMoreFooter.hide();
        }
    }

    public void setOnMyScrollListener(com.dradera.mobile.core.pull.OnMyScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void setFooterState(State state) {
        super.setFooterState(state);
        // Both footers receive the state, so NO_MORE_DATA or RESET shows in whichever one is
        // visible.
        mLoadMoreFooter.setState(state);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // A list with no children counts as being at its top, and likewise at its bottom below.
        if (list.getChildCount() == 0) {
            return true;
        }
        // At the top when position 0 is visible and its top is not scrolled above the list's top
        // padding.
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        View last = list.getChildAt(count - 1);
        // At the bottom when the last position, footer views included, is visible and its bottom
        // fits above the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling settles or flings, not while the finger drags. It needs real rows
        // and the last position visible (the load-more footer when shown), with no refresh or load
        // already running.
        if (mScrollLoadEnabled && hasMoreData() && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && hasItems() && view.getLastVisiblePosition() >= view.getCount() - 1
                && !isPullRefreshing() && !isPullLoading()) {
            // 滚到最后一项（即底部可见），加载更多
            startLoading(mLoadMoreFooter);
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    // 除去 header / footer 后是否还有数据行
    private boolean hasItems() {
        ListView list = getRefreshableView();
        // An adapter with no rows plus the load-more footer gives a count of 1, which equals 0 +
        // 1, so this is false.
        return list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }
}
