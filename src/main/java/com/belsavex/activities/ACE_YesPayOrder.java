/*
 * Lists paid orders in six tabs, each an FMC_YesPayOrder fragment given a status code from 0 to 5.
 * init sets the screen tag, and initTitle adds a back button and a left text label that also
 * closes the screen. The pager and tab strip are wired in onResume only when the inherited isPass
 * and isInitData flags are both set, and later resumes reuse the existing adapter.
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

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.fragments.FMC_YesPayOrder;
import com.belsavex.utils.AppLogger;

public class ACE_YesPayOrder extends JumiBaseActivity implements ReportOrderCallback{

	public static final String ACE_YesPayOrder = "ace_yes_pay_order";
	
	@ViewInject(id = R.id.tabs)
	private PagerSlidingTabStrip tabs;
	@ViewInject(id = R.id.pager)
	private ViewPager pager;


	private MyPagerAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_yespay_order;
	}

	@Override
	public void init() {
		super.init();
		setTag(ACE_YesPayOrder);
	}

	@Override
	public void initTitle() {
		super.initTitle();
		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addLeftTextView(R.string.all_yespay, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A failure while restoring saved state is logged and swallowed so the activity still
		// comes up, losing whatever that state held.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			AppLogger.logDebug("ACE_YesPayOrder savedInstanceState error");
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		if (isPass && isInitData) {
			// Clearing the flag first makes the setup below run only on the first resume that
			// passes the check.
			isInitData = false;
			// A limit of six keeps every tab's fragment alive while the user swipes.
			pager.setOffscreenPageLimit(6);
			if (Build.VERSION.SDK_INT >= 9) {
				pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
			mAdapter = new MyPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(mAdapter);
			tabs.setViewPager(pager);
		}
	}
	
	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		 /**
		  * TITLES and struts must stay the same length, because getCount uses TITLES while getItem
		  * indexes struts with the same position.
		  */
		 private final String[] TITLES = { "全部", "待出单", "已出单", "已过期", "退保中", "已退保" };
		 private final int[] struts = {0, 1, 2, 3, 4, 5};
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return TITLES.length;
		}
		@Override
		public Fragment getItem(int position) {
			// A new fragment is built per call and learns its status from "yesPayorder_Type";
			// position 2 (已出单) passes 2.
			FMC_YesPayOrder fYp = new FMC_YesPayOrder();
			Bundle bundle = new Bundle();
			bundle.putInt("yesPayorder_Type", struts[position]);
			fYp.setArguments(bundle);
			return fYp;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}

}
