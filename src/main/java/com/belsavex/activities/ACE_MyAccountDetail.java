/*
 * Shows the promotion-fee account detail as three swipeable tabs. On the first qualifying resume
 * it builds a state-saving fragment adapter, attaches it to the pager and binds the tab strip to
 * that pager. Each tab is a new FMC_AccountDetail, and its arguments bundle tells it which detail
 * type to list.
 */
package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.belsavex.fragments.FMC_AccountDetail;
import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;

/**
 * 我的推广费账户明细 首页
 */

public class ACE_MyAccountDetail extends JumiBaseActivity implements ReportOrderCallback {

    @ViewInject(value = R.id.pager)
    private ViewPager pager;
    @ViewInject(value = R.id.tabs)
    private PagerSlidingTabStrip tabs;

    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_account_detail;
    }


    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Runs once: clearing isInitData makes later resumes skip this setup, so the adapter is
        // not rebuilt.
        if (isPass && isInitData) {
            isInitData = false;
            // A limit of 3 covers all three pages, so no tab fragment is torn down while switching
            // tabs.
            pager.setOffscreenPageLimit(3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                pager.setOverScrollMode(View.OVER_SCROLL_NEVER); // 去除滑动越界效果
            }
            mAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
            pager.setAdapter(mAdapter);
            tabs.setViewPager(pager);
        }
    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter {

        final ACE_MyAccountDetail detail;
        private final String[] TITLES = {"全部明细", "收入明细", "支出明细"};
        /**
         * Type sent per tab, indexed like TITLES: tab 0 (all) gives 0, tab 1 (income) gives 2, and
         * tab 2 (expense) gives 1. Both arrays must keep the same length, since getCount uses
         * TITLES.
         */
        private final int[] struts = {0, 2, 1};

        public MyPagerAdapter(ACE_MyAccountDetail accountDetail, FragmentManager fm) {
            super(fm);
            detail = accountDetail;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            FMC_AccountDetail fragment = new FMC_AccountDetail();
            Bundle bundle = new Bundle();
            bundle.putInt("accountDetail_Type", struts[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

    }
}
