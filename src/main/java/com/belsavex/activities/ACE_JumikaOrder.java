/*
 * Shows card orders in three tabs, each page an FMC_JumikaOrder fragment that receives its tab's
 * server method name under "JmkOrder_Type". The pager, adapter and tab strip are built on the
 * first onResume on which both base-class flags hold; clearing isInitData prevents a rebuild on
 * later resumes.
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
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMC_JumikaOrder;

/**
 * 采购卡列表
 */

public class ACE_JumikaOrder extends JumiBaseActivity implements ReportOrderCallback {

    @ViewInject(R.id.tabs) private PagerSlidingTabStrip tabs;
    @ViewInject(R.id.pager) private ViewPager pager;
    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_jumika_order;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (isPass && isInitData) {
            isInitData = false;
            // A limit of 3 matches the tab count, so every page stays loaded.
            pager.setOffscreenPageLimit(3);
            if (Build.VERSION.SDK_INT >= 9) {
                pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            mAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
            pager.setAdapter(mAdapter);
            tabs.setViewPager(pager);
        }
    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        final ACE_JumikaOrder activity;

        public MyPagerAdapter(ACE_JumikaOrder activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        /**
         * TITLES and API are parallel by position: position 1 pairs "已激活" with
         * channel.RescueCardIndentIsActivation. getCount uses TITLES.length, so the two arrays
         * must stay the same length.
         */
        private final String[] TITLES = {"全部", "已激活", "未激活"};
        private final String[] API = {"channel.RescueCardIndentAll", "channel.RescueCardIndentIsActivation", "channel.RescueCardIndenNotActivation"};

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            FMC_JumikaOrder fragment = new FMC_JumikaOrder();
            Bundle args = new Bundle();
            // Each fragment receives only the method name for its tab.
            args.putString("JmkOrder_Type", API[position]);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
