/*
 * ViewPager that turns pages on a timer through AutoScrollPagerHandler, using message what 0 for
 * every scheduled step. startAutoScroll and sendScrollMessage keep at most one message pending,
 * while stopAutoScroll and detaching remove it. A touch pauses the cycle until the finger lifts. A
 * reflected Scroller lets page turns run slower or faster by a factor.
 */
package com.belsavex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager: 每隔 interval 毫秒翻到下一页, 最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    long interval = DEFAULT_INTERVAL;
    /** 自动翻页时滚动时长的倍数 */
    double autoScrollDurationFactor = 1.0;
    /** 手动翻页时滚动时长的倍数 */
    double defaultDurationFactor = 1.0;
    DurationScroller durationScroller;

    private final AutoScrollPagerHandler handler;
    /**
     * autoScroll gates whether messages are sent. stoppedByTouch records that a touch caused the
     * pause, and a finger lift resumes only in that case.
     */
    private boolean autoScroll = false;
    private boolean stoppedByTouch = false;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new AutoScrollPagerHandler(this);
        setViewPagerScroller();
    }

    /**
     * 换上可调滚动时长的 Scroller
     */
    private void setViewPagerScroller() {
        durationScroller = new DurationScroller(getContext());
        try {
            // Replaces ViewPager's private mScroller by reflection; if the field is missing, the
            // stock scroller stays in use.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, durationScroller);
        } catch (Exception e) {
            // 换不上时保留原滚动, durationScroller 只记倍数
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollDurationFactor = factor;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // The first delay is the interval plus the scroller's last duration, which is 0 before any
        // scroll, so 1500 ms by default.
        sendScrollMessage(interval + durationScroller.getDuration());
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(0);
    }

    void sendScrollMessage(long delayTimeInMills) {
        // Clearing first keeps a single pending step, so repeated starts do not speed up the
        // cycle; with autoScroll false this only cancels.
        handler.removeMessages(0);
        if (autoScroll) {
            handler.sendEmptyMessageDelayed(0, delayTimeInMills);
        }
    }

    /**
     * 翻到下一页, 最后一页之后回到第一页
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count;
        if (adapter == null || (count = adapter.getCount()) <= 1) {
            return;
        }
        // With 3 pages and page 2 showing, next is 3, so the pager jumps to 0 without animation.
        // Fewer than 2 pages means nothing moves.
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    /**
     * 手指按下时暂停轮播, 抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A down event while not auto-scrolling changes nothing, so a pager stopped by the caller
        // stays stopped after the lift.
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step so no page turn fires on a detached view; the autoScroll flag
        // stays set.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * 滚动时长可按倍数放大的 Scroller
     */
    static class DurationScroller extends Scroller {
        private static final int DEFAULT_DURATION = 250;
        private double scrollFactor = 1;

        DurationScroller(Context context) {
            super(context);
        }

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The int cast truncates: 250 ms with factor 1.5 becomes 375, and factor 0.3 gives 75.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Calls without a duration use 250 ms as the base before scaling.
            super.startScroll(startX, startY, dx, dy, (int) (DEFAULT_DURATION * scrollFactor));
        }
    }
}
