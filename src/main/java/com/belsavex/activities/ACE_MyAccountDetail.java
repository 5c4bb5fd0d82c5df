package com.belsavex.activities;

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

    private ACE_MyAccountDetail$MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_account_detail;
    }


    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The setup runs once per instance: isInitData is cleared before the pager is built, so
        // later resumes skip it.
        if (isPass && isInitData) {
            isInitData = false;
            // A limit of 3 covers all three tabs, so no page is destroyed while swiping.
            pager.setOffscreenPageLimit(3);
            // OVER_SCROLL_NEVER exists from API 9, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                pager.setOverScrollMode(View.OVER_SCROLL_NEVER); // 去除滑动越界效果
            }
            mAdapter = new ACE_MyAccountDetail$MyPagerAdapter(this, getSupportFragmentManager());
            pager.setAdapter(mAdapter);
            tabs.setViewPager(pager);
        }
    }
}
