/*
 * Shows the car-insurance enquiry orders in six tabs, one per enquiry status, each backed by a
 * separate fragment. On the first resume where the inherited isPass and isInitData flags allow it,
 * the activity builds the pager adapter and then binds the tab strip to the pager. The adapter's
 * title array sets both the tab labels and the page count. getItem maps each page index to a
 * CICO_TYPE, so the array order and the branch order must stay in step.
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
import com.belsavex.fragments.FMC_CarInsuranceConsultOrder;
import com.belsavex.fragments.FMC_CarInsuranceConsultOrder.CICO_TYPE;
import com.belsavex.callbacks.ReportOrderCallback;

public class ACE_CarInsuranceConsultOrder extends JumiBaseNetActivity implements ReportOrderCallback {

	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip	tabs;
	@ViewInject(R.id.pager)
	private ViewPager				pager;

	private MyPagerAdapter			mAdapter;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs only while both inherited flags are true, and clearing isInitData right after
		// stops later resumes from building a second adapter.
		if (!isPass || !isInitData) {
			return;
		}
		isInitData = false;
		// A limit of 6 covers all five other pages from any tab: from page 0, pages 1 to 5 are
		// within reach, so no tab's fragment is destroyed while swiping.
		pager.setOffscreenPageLimit(6);
		// setOverScrollMode exists only from API level 9, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 9) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		mAdapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		// The tab strip is bound after the adapter is set, so it can read the page count and
		// titles.
		tabs.setViewPager(pager);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_yespay_order;
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		private final String[]	TITLES	= { "全部", "待填写", "待报价", "已报价", "报价失败", "拒保" };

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
		 * Positions 0 to 5 match TITLES one to one. Any other index returns null, but getCount
		 * keeps the pager from asking for one.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment item = null;
			if (0 == position) {
				item = FMC_CarInsuranceConsultOrder.newInstance(CICO_TYPE.ALL);
			} else if (1 == position) {
				item = FMC_CarInsuranceConsultOrder.newInstance(CICO_TYPE.SLEEP_WRITE);
			} else if (2 == position) {
				item = FMC_CarInsuranceConsultOrder.newInstance(CICO_TYPE.SLEEP_OUPUT_PRICE);
			} else if (3 == position) {
				item = FMC_CarInsuranceConsultOrder.newInstance(CICO_TYPE.OK_OUPUT_PRICE);
			} else if (4 == position) {
				item = FMC_CarInsuranceConsultOrder.newInstance(CICO_TYPE.OUPUT_PRICE_LOSER);
			} else if (5 == position) {
				item = FMC_CarInsuranceConsultOrder.newInstance(CICO_TYPE.REFUSE);
			}
			return item;
		}
	}
}
