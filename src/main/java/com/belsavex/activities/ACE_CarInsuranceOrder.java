/*
 * Lists car-insurance policy orders in four tabs (all, under review, awaiting payment, paid), each
 * a fragment for one CIC_TYPE. The pager and the tab strip are set up on the first resume where
 * the inherited isPass and isInitData flags allow it. The adapter's TITLES array sets both the
 * labels and the page count, so it must stay in the same order as getItem's branches.
 */
package com.belsavex.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseNetActivity;
import com.belsavex.fragments.FMC_CarInsuranceOrder;
import com.belsavex.fragments.FMC_CarInsuranceOrder.CIC_TYPE;
import com.belsavex.callbacks.ReportOrderCallback;

public class ACE_CarInsuranceOrder extends JumiBaseNetActivity implements ReportOrderCallback {

	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip	tabs;
	@ViewInject(R.id.pager)
	private ViewPager				pager;

	private MyPagerAdapter			mAdapter;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isInitData after the check means the adapter is built only once, not on every
		// resume.
		if (!isPass || !isInitData) {
			return;
		}
		isInitData = false;
		// With four tabs, a limit of 4 keeps every page alive. From page 0, pages 1 to 3 are all
		// within range.
		pager.setOffscreenPageLimit(4);
		if (Build.VERSION.SDK_INT >= 9) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		mAdapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		tabs.setViewPager(pager);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_yespay_order;
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		private final String[]	TITLES	= { "全部", "审核中", "待支付", "已支付" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		/**
		 * Indices 0 to 3 match TITLES. Any other index yields null, and getCount prevents that.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment item = null;
			if (0 == position) {
				item = FMC_CarInsuranceOrder.newInstance(CIC_TYPE.ALL_ORDER);
			} else if (1 == position) {
				item = FMC_CarInsuranceOrder.newInstance(CIC_TYPE.EXAMINE_ORDER);
			} else if (2 == position) {
				item = FMC_CarInsuranceOrder.newInstance(CIC_TYPE.SLEEP_PAY);
			} else if (3 == position) {
				item = FMC_CarInsuranceOrder.newInstance(CIC_TYPE.YES_PAY);
			}
			return item;
		}
	}
}
