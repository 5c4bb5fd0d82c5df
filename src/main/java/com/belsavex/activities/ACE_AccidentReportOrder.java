/*
 * Shows reported cases in a tabbed pager, one list fragment per entry of the tab titles array,
 * with a search icon in the title that opens the search screen. The pager is built in onResume
 * rather than init, and only while the inherited isPass and isInitData flags are both true;
 * clearing isInitData stops later resumes from building it again.
 */
package com.belsavex.activities;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.fragments.FMT_AccidentReportOrder;

/**
 * <p>
 * 已报案列表页
 * </p>
 */
public class ACE_AccidentReportOrder extends JumiBaseActivity implements ReportOrderCallback {

	String[] tabs;

	public static final String ACCIDENT_REPORT_TAG = "accident_report_tag";

	// 排所有
	@ViewInject(R.id.accident_report_order_tabs)
	private PagerSlidingTabStrip accident_report_order_tabs;

	@ViewInject(R.id.accident_report_order_pager)
	private ViewPager accident_report_order_pager;

	static class FragmentAdapter extends FragmentStatePagerAdapter {

		final ACE_AccidentReportOrder activity;

		public FragmentAdapter(ACE_AccidentReportOrder activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.tabs.length;
		}

		/**
		 * Each page gets a new fragment whose filter is the 1-based tab index with no search key;
		 * position 0 gives filter 1.
		 */
		@Override
		public Fragment getItem(int position) {
			FMT_AccidentReportOrder f = new FMT_AccidentReportOrder();
			f.setFilter(position + 1, null);
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return this.activity.tabs[position];
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_accident_report_orders;
	}

	/**
	 * Left empty because the pager setup waits for onResume.
	 */
	@Override
	public void init() {
	}

	@Override
	public void initTitle() {
		super.initTitle();
		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addMiddleTextView(getString(R.string.accident_report_order_select),
				null);
		addRightImageView(R.drawable.ico_title_search, new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(ACE_AccidentReportOrderSearch.class,
						YunActivity.ANIM_TYPE.RIGHT_IN);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPass && isInitData) {
			isInitData = false;
			tabs = getResources().getStringArray(
					R.array.accident_report_order_tabs);
			FragmentAdapter fa = new FragmentAdapter(this,
					getSupportFragmentManager());
			// setOverScrollMode exists only from API level 9, hence the version check.
			if (Build.VERSION.SDK_INT >= 9) {
				accident_report_order_pager
						.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
			}
			// A limit equal to the tab count keeps every page's fragment alive once it has been
			// created.
			accident_report_order_pager.setOffscreenPageLimit(tabs.length);
			accident_report_order_pager.setAdapter(fa);
			accident_report_order_tabs.setViewPager(accident_report_order_pager);
			// The search screen tags itself with this same constant.
			setTag(ACCIDENT_REPORT_TAG);
		}
	}

}
