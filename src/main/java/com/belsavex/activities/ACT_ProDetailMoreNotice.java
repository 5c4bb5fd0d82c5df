/*
 * Shows a product's more-info notices as three swipeable tabs: tips, FAQ and claims. The first two
 * fragments get their content straight from the ProductDealMoreInfo in the intent. The third gets
 * no content, only proId and planId. The "index" extra picks the tab that opens first. The pager
 * adapter wraps every lookup in try/catch, so an error yields a count of 0 or a null fragment or
 * title.
 */
package com.belsavex.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.pro.ProductDealMoreInfo;
import com.belsavex.fragments.FMT_ProDetailMoreInfo;

import java.util.ArrayList;
import java.util.List;

public class ACT_ProDetailMoreNotice extends JumiBaseActivity {
	@ViewInject(value = R.id.tabs)
	PagerSlidingTabStrip tabs;
	@ViewInject(value = R.id.pager)
	ViewPager pager;
	List<String> tabTitle;
	List<FMT_ProDetailMoreInfo> mFragmentList;
	private ProductDealMoreInfo mMoreInfo;
	private int proId;
	private int planId;

	@Override
	protected int getLayoutId() {
		return R.layout.act_pro_detail_more_info_notice;
	}

	@Override
	public void init() {
		mMoreInfo = (ProductDealMoreInfo) getIntent().getSerializableExtra("intent_data");
		planId = getIntent().getIntExtra("planId", 0);
		proId = getIntent().getIntExtra("proId", 0);
		// Index 0 is tips, 1 is FAQ and 2 is claims, matching the order in which tabTitle and
		// mFragmentList are filled.
		int index = getIntent().getIntExtra("index", 0);

		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addLeftTextView(R.string.pro_detail_notice, null);

		tabTitle = new ArrayList<String>();
		String tips = mContext.getString(R.string.pro_detail_more_title_notice_tips);
		String question = mContext.getString(R.string.pro_detail_more_title_notice_question);
		String claim = mContext.getString(R.string.pro_detail_more_title_notice_claim);

		tabTitle.add(tips);
		tabTitle.add(question);
		tabTitle.add(claim);

		mFragmentList = new ArrayList<FMT_ProDetailMoreInfo>();
		// Without the detail's more info the tips and FAQ tabs show their empty view, while the
		// claims tab still loads by proId and planId.
		if (mMoreInfo == null) {
			mMoreInfo = new ProductDealMoreInfo();
		}
		if (mMoreInfo != null) {
			FMT_ProDetailMoreInfo fragment1 = new FMT_ProDetailMoreInfo();
			fragment1.setDate(mMoreInfo.DradeRaTips, 0, 0);

			FMT_ProDetailMoreInfo fragment2 = new FMT_ProDetailMoreInfo();
			fragment2.setDate(mMoreInfo.FAQ, 0, 0);

			FMT_ProDetailMoreInfo fragment3 = new FMT_ProDetailMoreInfo();
			fragment3.setDate(null, proId, planId);

			mFragmentList.add(fragment1);
			mFragmentList.add(fragment2);
			mFragmentList.add(fragment3);
		}

		// With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
		// rebuild the claims fragment or repeat its load.
		pager.setOffscreenPageLimit(mFragmentList.size());
		CategoryAdapter mAdapter = new CategoryAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		// The strip is bound after the pager has its adapter, so it can read the tab titles from
		// getPageTitle.
		tabs.setViewPager(pager);
		// The start tab is set once the adapter is in place; the default of 0 opens the tips tab.
		pager.setCurrentItem(index);
	}

	public class CategoryAdapter extends FragmentStatePagerAdapter {

		public CategoryAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// getCount follows mFragmentList, which always holds the three tabs' fragments, so no
			// page is asked for that has no fragment.
			int result = 0;
			try {
				result = mFragmentList.size();
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			try {
				// An index outside mFragmentList is caught and null is returned.
				f = mFragmentList.get(position);
			} catch (Exception e) {
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence cs = null;
			try {
				// Titles share positions with mFragmentList, so a tab's label matches its
				// fragment.
				cs = tabTitle.get(position);
			} catch (Exception e) {
			}
			return cs;
		}
	}

}
