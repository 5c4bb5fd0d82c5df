/*
 * Stacks a header, the scrollable child built by the subclass, and a footer. Header and footer are
 * hidden with negative padding, so scrolling this container itself (negative scrollY for the
 * header, positive for the footer) pulls them into view. Touch handling starts a drag on the first
 * move past the touch slop that startDrag accepts. pull then moves the scroll by half the finger
 * distance and updates the layout's state, and release either starts refreshing or loading, or
 * animates back. Callers must end a refresh or load with onPullDownRefreshComplete or
 * onPullUpRefreshComplete. One ValueAnimator field is shared by every scroll animation.
 */
package com.dradera.mobile.core.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dradera.mobile.core.pull.ILoadingLayout.State;

/**
 * 竖直排列的 头部 + 可刷新控件 + 底部。头部和底部用负的上下内边距藏在可见区域外，
 * 拖动时整体滚动把它们拉出来。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    // 拖动阻尼：手指移动距离 / 布局移动距离
    private static final float OFFSET_RATIO = 2f;
    /**
     * Length in milliseconds of every smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 200;

    private final PullLoadingLayout mHeaderLayout;
    private final PullLoadingLayout mFooterLayout;
    private final T mRefreshableView;
    /**
     * Minimum finger travel in pixels before a move may start a drag.
     */
    private final int mTouchSlop;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    /**
     * Pull-up loading is off until enabled, and startDrag checks it before any upward drag.
     */
    private boolean mPullLoadEnabled = false;
    /**
     * While false, no upward drag starts and the footers show NO_MORE_DATA.
     */
    private boolean mHasMoreData = true;
    // 当前拖动方向：1 下拉，-1 上拉，0 未拖动
    private int mDrag;
    /**
     * Y of the last handled touch point. Moves measure dy from it, and it is only advanced once a
     * drag is active.
     */
    private float mLastY;
    /**
     * The running scroll animation, kept so that a new animation or a new drag can cancel it.
     */
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new PullLoadingLayout(context, true);
        mFooterLayout = new PullLoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 权重 1：去掉负内边距后正好占满本控件的高度
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each padding equals minus the layout's content height. With a 180 px header and a 150 px
        // footer the padding is -180 top and -150 bottom, so scrollY -180 shows the whole header
        // and +150 the whole footer.
        setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
    }

    /**
     * 创建可刷新的控件，在父类构造方法中调用（子类字段此时尚未初始化）
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新控件是否已滚到顶部
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新控件是否已滚到底部
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * 显示加载更多状态的底部布局
     */
    public PullLoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    /**
     * 设置是否还有更多数据，没有时底部显示 NO_MORE_DATA 且不再加载更多
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // Footer states go through setFooterState, so a subclass with an extra footer updates
        // both.
        if (!hasMoreData) {
            setFooterState(State.NO_MORE_DATA);
        } else if (getFooterLoadingLayout().getState() == State.NO_MORE_DATA) {
            setFooterState(State.RESET);
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * 代码触发下拉刷新，延时等布局完成
     */
    public void doPullRefreshing() {
        // Defaults to a smooth scroll after 150 ms.
        doPullRefreshing(true, 150);
    }

    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first run sets the header to REFRESHING, so later delayed runs skip and at
                // most one refresh starts.
                if (!isPullRefreshing()) {
                    startRefreshing(smoothScroll);
                }
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // The header returns to RESET before the scroll back, so later drags treat it as idle.
        mHeaderLayout.setState(State.RESET);
        // 头部还在拉出途中（动画未到位）时也收回
        if (getScrollY() < 0 || (mAnimator != null && mAnimator.isStarted())) {
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete() {
        // With no more data, the footer ends in NO_MORE_DATA instead of RESET.
        setFooterState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
        // A running animation, such as the scroll to the footer started by onRelease, is replaced
        // by one back to 0.
        if (getScrollY() > 0 || (mAnimator != null && mAnimator.isStarted())) {
            smoothScrollTo(0);
        }
    }

    protected boolean isPullRefreshing() {
        return mHeaderLayout.getState() == State.REFRESHING;
    }

    protected boolean isPullLoading() {
        // Checks mFooterLayout and whatever getFooterLoadingLayout returns, since a subclass may
        // return a different footer there.
        return mFooterLayout.getState() == State.REFRESHING
                || getFooterLoadingLayout().getState() == State.REFRESHING;
    }

    /**
     * 设置所有底部布局的状态，子类有额外底部时重写
     */
    protected void setFooterState(State state) {
        mFooterLayout.setState(state);
    }

    /**
     * 进入加载更多状态并回调监听
     */
    protected void startLoading(ILoadingLayout footer) {
        // The footer is marked REFRESHING before the listener runs and stays so until a completion
        // call changes it.
        footer.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing(boolean smooth) {
        mHeaderLayout.setState(State.REFRESHING);
        // 下拉刷新关闭时不拉出头部，只回调
        int y = mPullRefreshEnabled ? -mHeaderLayout.getContentSize() : 0;
        if (smooth) {
            smoothScrollTo(y);
        } else {
            scrollTo(0, y);
        }
        // The listener runs right after the scroll starts, not after it finishes.
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Each gesture decides afresh. The down is not intercepted, so the child still receives
        // it.
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDrag = 0;
        } else if (action == MotionEvent.ACTION_MOVE && mDrag == 0) {
            float dy = ev.getY() - mLastY;
            // Once startDrag accepts, mLastY moves to this point so the drag starts here instead
            // of jumping by the slop distance.
            if (Math.abs(dy) > mTouchSlop && startDrag(dy)) {
                mLastY = ev.getY();
            }
        }
        // Returning true after a drag starts sends the rest of the gesture to onTouchEvent instead
        // of the child.
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDrag = 0;
                // Returning true for the down keeps the rest of the gesture coming here when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // Before a drag starts, moves within the slop or refused by startDrag are
                // consumed. mLastY is not updated, so the distance keeps adding up.
                if (mDrag == 0 && (Math.abs(dy) <= mTouchSlop || !startDrag(dy))) {
                    return true;
                }
                mLastY = ev.getY();
                // A 90 px finger move scrolls the layout 45 px.
                pull(dy / OFFSET_RATIO);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    // onRelease reads mDrag to pick header or footer, so mDrag is cleared only
                    // afterwards.
                    onRelease();
                    mDrag = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 判断能否开始拖动，dy > 0 表示手指向下
    private boolean startDrag(float dy) {
        int scrollY = getScrollY();
        // If the header is already partly shown (scrollY < 0), the drag continues as a header drag
        // whichever way the finger moves, so it can be pushed back. Otherwise a downward finger
        // needs pull-refresh enabled and the child at its top.
        if (scrollY < 0 || (dy > 0 && mPullRefreshEnabled && isReadyForPullDown())) {
            mDrag = 1;
        } else if (scrollY > 0
                || (dy < 0 && mPullLoadEnabled && mHasMoreData && !isPullLoading()
                        && isReadyForPullUp())) {
            // The footer case mirrors this. A fresh upward pull also needs loading enabled, more
            // data, no loading footer and the child at its bottom.
            mDrag = -1;
        }
        // A new drag stops any running animation so the two don't fight over scrollY.
        if (mDrag != 0 && mAnimator != null) {
            mAnimator.cancel();
        }
        return mDrag != 0;
    }

    private void pull(float delta) {
        boolean down = mDrag > 0;
        PullLoadingLayout layout = down ? mHeaderLayout : mFooterLayout;
        // A finger moving down (positive delta) makes scrollY more negative, revealing the header.
        int y = (int) (getScrollY() - delta);
        // The clamp keeps a header drag from scrolling past 0 into the footer, and the reverse. At
        // scrollY -30, a delta of -50 gives 20, which is clamped to 0.
        y = down ? Math.min(0, y) : Math.max(0, y);
        scrollTo(0, y);
        int size = layout.getContentSize();
        layout.onPull(Math.abs(y) / (float) size);
        // A layout already REFRESHING keeps its state. Otherwise, with size 180, scrollY -200
        // gives RELEASE_TO_REFRESH and -150 gives PULL_TO_REFRESH.
        if (layout.getState() != State.REFRESHING) {
            layout.setState(Math.abs(y) > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void onRelease() {
        boolean down = mDrag > 0;
        PullLoadingLayout layout = down ? mHeaderLayout : mFooterLayout;
        State state = layout.getState();
        int size = layout.getContentSize();
        if (state == State.RELEASE_TO_REFRESH) {
            if (down) {
                startRefreshing(true);
            } else {
                // The footer is scrolled to exactly its own height, then loading starts on
                // mFooterLayout.
                smoothScrollTo(size);
                startLoading(mFooterLayout);
            }
        } else if (state == State.REFRESHING) {
            // 刷新中松手，回到刚好露出头部（底部）的位置
            smoothScrollTo(down ? -size : size);
        } else {
            // Released before passing the layout's size: animate back and reset.
            smoothScrollTo(0);
            layout.setState(State.RESET);
        }
    }

    private void smoothScrollTo(int y) {
        // The old animator is cancelled so two animations never both call scrollTo.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current scroll, so a drag or an interrupted animation
        // continues without a jump.
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
