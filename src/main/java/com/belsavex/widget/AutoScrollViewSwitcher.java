/*
 * Shows a list of announcements one at a time in a two-child ViewSwitcher, stepping to the next
 * one on a timer and opening the current one in a web page when tapped. setItems installs the list
 * and writes item 0 into the visible child, and startScroll then starts a Timer whose task runs on
 * a background thread. The handler is bound to the main looper, so its callback runs on the UI
 * thread. currentIndex and tickCount are package-private, so the task, callback, factory and click
 * listener classes in this package can share them. stopScroll, also run on detach, cancels the
 * timer and drops queued handler messages.
 */
package com.belsavex.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belsavex.R;
import com.belsavex.bean.RollinglistBean.RollinglistItemBean;
import com.belsavex.web.bean.LocalUrlBean;
import com.dradera.mobile.core.activity.YunActivity;

import java.util.List;
import java.util.Timer;

/**
 * 首页滚动公告: 按固定间隔切换到下一条, 点击打开当前公告
 */
public class AutoScrollViewSwitcher extends ViewSwitcher {

    /**
     * Read only through currentIndex modulo its size, so the index may grow past the end without
     * going out of range.
     */
    List<RollinglistItemBean> items;
    /** 当前显示的公告下标 */
    int currentIndex;
    /** 定时器已走的次数 */
    int tickCount;
    /**
     * Bound to the main looper, so whatever it handles runs on the UI thread even when messages
     * are sent from the Timer thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), new AutoScrollSwitcherCallback(this));

    private YunActivity activity;
    /**
     * Milliseconds; used both as the delay before the first tick and as the period, so the default
     * shows the first switch after 5 seconds.
     */
    private long interval = 5000;
    private Timer timer;

    public AutoScrollViewSwitcher(Context context) {
        this(context, null);
    }

    public AutoScrollViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory makes the switcher build its two children right away, so a factory is needed
        // before anything can be shown.
        setFactory(new AutoScrollViewFactory(this));
        setOnClickListener(new RollinglistItemClickListener(this));
    }

    public void setActivity(YunActivity activity) {
        this.activity = activity;
    }

    public AutoScrollViewSwitcher setItems(List<RollinglistItemBean> items) {
        this.items = items;
        // A new list starts again from its first item, so an index left over from a longer list is
        // never carried over.
        this.currentIndex = 0;
        this.tickCount = 0;
        // removeAllViews 之后重新建两个子控件
        if (getChildCount() == 0) {
            setFactory(new AutoScrollViewFactory(this));
        }
        // Only the child already on screen is filled here; the other child gets its text when the
        // switcher next moves to it.
        setCurrentText(getCurrentView());
        return this;
    }

    public AutoScrollViewSwitcher setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void startScroll() {
        // Stopping first means a second call replaces the timer instead of leaving two running at
        // once.
        stopScroll();
        if (items == null || items.isEmpty()) {
            return;
        }
        // Starts at 1 because the first scheduled tick comes one full interval after this call.
        tickCount = 1;
        timer = new Timer();
        timer.schedule(new AutoScrollSwitcherTask(this), interval, interval);
    }

    public void stopScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Passing null removes every pending message and callback, so a tick posted just before
        // the timer was cancelled never reaches the view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 把当前下标的公告写到给定的子控件上
     */
    void setCurrentText(View view) {
        if (view == null || items == null || items.isEmpty()) {
            return;
        }
        // The modulo wraps the index: with 5 items, an index of 7 shows item 2.
        RollinglistItemBean item = items.get(currentIndex % items.size());
        TextView nameText = (TextView) view.findViewById(R.id.tv_scroll_name);
        TextView titleText = (TextView) view.findViewById(R.id.tv_scroll_title);
        // Each TextView is optional, so a layout that lacks one of the two ids still shows the
        // other.
        if (nameText != null) {
            nameText.setText(item.Name);
        }
        if (titleText != null) {
            titleText.setText(item.Title);
        }
    }

    /**
     * 打开公告页面
     */
    void openItem(String url, String name) {
        // Without an activity to start from, or with no URL, the tap does nothing.
        if (activity == null || url == null) {
            return;
        }
        LocalUrlBean urlBean = new LocalUrlBean();
        urlBean.Url = url;
        urlBean.PageTitle = name;
        // 公告页由通用网页页面 CommonWebActivity 打开, 参数同 AuthCenterPopup
        Intent intent = new Intent();
        // The target is named by a class-name string, so a renamed page class fails only when the
        // intent is started.
        intent.setClassName(activity, "com.belsavex.web.CommonWebActivity");
        intent.putExtra("data", urlBean);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the Timer thread from ticking on after the view has left the window.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
