/*
 * Shows purchase orders in four tabs, where each page is an FMC_JumiBuyOrder fragment whose
 * "index" argument is the status value at the same position. The pager, adapter and tab strip are
 * built on the first onResume on which both base-class flags hold; clearing isInitData stops later
 * resumes from rebuilding them. init is empty, and the title bar is set up in initTitle.
 */
package com.belsavex.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMC_JumiBuyOrder;

/**
 * 采购管理
 */

public class ACE_JumiBuyOrder extends JumiBaseActivity implements ReportOrderCallback {

    /**
     * The tabs and status arrays are parallel: the adapter reads both at the same position, so
     * they must stay the same length.
     */
    String[] tabs = new String[]{"所有", "待支付", "待收卡", "待绑定"};
    int[] status = new int[]{0, 1, 2, 3};

    @ViewInject(R.id.sliding_bar_view_pager_bar) private PagerSlidingTabStrip sliding_bar_view_pager_bar;
    @ViewInject(R.id.sliding_bar_view_pager_pager) private ViewPager sliding_bar_view_pager_pager;

    @Override
    protected int getLayoutId() {
        return R.layout.sliding_bar_view_pager_layout;
    }

    @Override
    public void init() {

    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.jumi_buy_order_title), null);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (isPass && isInitData) {
            isInitData = false;
            sliding_bar_view_pager_pager
                    .setOffscreenPageLimit(tabs.length);
            if (Build.VERSION.SDK_INT >= 9) {
                // Turns off the over-scroll edge effect on the pager.
                sliding_bar_view_pager_pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            InnerAdapter adapter = new InnerAdapter(
                    this, getSupportFragmentManager());
            sliding_bar_view_pager_pager.setAdapter(adapter);

            sliding_bar_view_pager_bar.setViewPager(sliding_bar_view_pager_pager);
        }
    }

    /**
     * A static adapter that reaches the tab titles and status values through the activity
     * reference it is given.
     */
    public static class InnerAdapter extends FragmentStatePagerAdapter {

        final ACE_JumiBuyOrder activity;

        public InnerAdapter(ACE_JumiBuyOrder activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            FMC_JumiBuyOrder fragment = new FMC_JumiBuyOrder();
            Bundle args = new Bundle();
            // For example, position 2 ("待收卡") passes index 2 to the fragment.
            args.putInt("index", activity.status[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return activity.tabs[position];
        }
    }
}
