/*
 * Shows service-fee details in four swipeable tabs. Each tab's fragment receives the name of a
 * different server method. The pager and tab strip are built in onResume only while the base class
 * flags isPass and isInitData are both set. Clearing isInitData keeps later resumes from
 * rebuilding the adapter.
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
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.fragments.FMC_MyServiceFeeDetail;

/**
 * Description: 服务费明细
 */
public class ACE_MyServiceFeeDetail extends JumiBaseActivity implements
        ReportOrderCallback {
    @ViewInject(id = R.id.tabs)
    private PagerSlidingTabStrip tabs;

    @ViewInject(id = R.id.pager)
    private ViewPager pager;

    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_account_detail;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        if (isPass && isInitData) {
            isInitData = false;
            // A limit of 3 on each side keeps all four pages alive, so swiping between tabs does
            // not recreate their fragments.
            pager.setOffscreenPageLimit(3);
            // setOverScrollMode requires API 9, hence the version check; the annotation silences
            // the lint warning for it.
            if (Build.VERSION.SDK_INT >= 9)
                pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(mAdapter);
            // The tab strip must be attached after the adapter is set, because it reads the page
            // titles from the adapter.
            tabs.setViewPager(pager);
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * TITLES and API are parallel arrays indexed by tab position, and getCount uses only
         * TITLES; adding a tab means adding an entry to both, or getItem goes out of bounds.
         */
        private final String[] TITLES = {"全部明细", "已结算", "未结算", "结算中"};

        private final String[] API = {"channel.GetAllServiceCostDetail",
                "channel.GetYesSettlementServiceCostDetail",
                "channel.GetNoSettlementServiceCostDetail",
                "channel.GetSettlementingServiceCostDetail"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each request, and its server method is passed in the
            // arguments under "serviceFeedetail_Type".
            FMC_MyServiceFeeDetail fragment = new FMC_MyServiceFeeDetail();
            Bundle bundle = new Bundle();
            bundle.putString("serviceFeedetail_Type", API[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
