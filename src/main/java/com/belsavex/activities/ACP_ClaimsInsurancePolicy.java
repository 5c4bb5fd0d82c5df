/*
 * Shows claim policies in two tabs, open cases and closed cases, each an FMP_ClaimsInsurancePolicy
 * fragment. onResume builds the adapter and binds it to the pager and tab strip once, when the
 * inherited isPass and isInitData flags are both set. init only sets the screen tag.
 */
package com.belsavex.activities;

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
import com.belsavex.fragments.payment.FMP_ClaimsInsurancePolicy;

/**
 * 理赔保单
 */
public class ACP_ClaimsInsurancePolicy extends JumiBaseActivity implements ReportOrderCallback {

    @ViewInject(id = R.id.claims_tabs)
    private PagerSlidingTabStrip claims_tabs;
    @ViewInject(id = R.id.claims_pager)
    private ViewPager claims_pager;
    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {

        return R.layout.acp_claims_insurance_policy;
    }


    @Override
    public void init() {

        setTag("ACP_ClaimsInsurancePolicy");

    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] TITLES = {"未结案", "已结案"};
        /**
         * Status codes reach the fragment under the key "FMP_ClaimsInsurancePolicy": 0 for 未结案, 1
         * for 已结案; this array must match TITLES in length.
         */
        private final int[] struts = {0, 1};

        public MyPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {

            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            FMP_ClaimsInsurancePolicy fYp = new FMP_ClaimsInsurancePolicy();
            Bundle bundle = new Bundle();
            bundle.putInt("FMP_ClaimsInsurancePolicy", struts[position]);
            fYp.setArguments(bundle);
            return fYp;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return TITLES[position];
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (isPass && isInitData) {
            // Cleared before setup, so later resumes skip rebuilding the adapter.
            isInitData = false;
            // A limit of two keeps both tab fragments alive while switching.
            claims_pager.setOffscreenPageLimit(2);
            if (Build.VERSION.SDK_INT >= 9) {
                claims_pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            claims_pager.setAdapter(mAdapter);
            claims_tabs.setViewPager(claims_pager);
        }
    }

}
