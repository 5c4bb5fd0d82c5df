/*
 * Shows the children of the ProFilterTypeBean from "intent_data" as swipeable tabs, with one
 * FMT_ProList per child stored in mFragmentMap by child id. Page swipes, the title radio group and
 * the filter button all locate the current child through CategoryAdapter and then its fragment
 * through the map. onPageSelect is told whether the "top" radio button is checked. instantiateItem
 * re-registers fragments restored by the fragment manager, keeping the map in step with the pager.
 */
package com.belsavex.activities;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.LogUtil;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.fragments.FMT_ProList;

import java.util.HashMap;

public class ACT_ProList extends JumiBaseActivity {

	public enum INSURE_TYPE {
		TOUR(2), ACCIDENT(1), HEALTH(3), PROPEYTY(10), LIFE(7);
		private int value;

		private INSURE_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	private INSURE_TYPE curType;
	private ProFilterTypeBean recBean;

	@ViewInject(R.id.pager)
	private ViewPager pager;

	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip tabs;
	private CategoryAdapter mAdapter;

	/**
	 * The map is keyed by child id, not by page. If two children share an id, the later one
	 * overwrites the earlier, and both tabs then get the same fragment.
	 */
	private HashMap<Integer, FMT_ProList> mFragmentMap = new HashMap<Integer, FMT_ProList>();
	
	@ViewInject(R.id.llayout_no_data)
	LinearLayout llayout_no_data;

	private void createCategoryTab() {
		if (recBean == null || recBean.children == null) {
			return;
		}
		// i follows the children list order, which is also the adapter's page order, so each
		// fragment learns its own page index.
		int i = 0;
		for (ProFilterTypeBean rec : recBean.children) {
			FMT_ProList fragment = new FMT_ProList();
			fragment.setData(rec, i++);
			mFragmentMap.put(rec.id, fragment);
		}

		// Every tab page is kept alive, so the fragments the adapter hands back stay the ones in
		// the map.
		pager.setOffscreenPageLimit(recBean.children.size());
		if (Build.VERSION.SDK_INT >= 9) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		mAdapter = new CategoryAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		tabs.setViewPager(pager);

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				LogUtil.log(this, "OnPageChangeListener=" + position);
				setSelectPage(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 切换当前页事件
	 * 
	 * @param position
	 */
	public void setSelectPage(int position) {
		// 刷新数据
		try {
			// A NullPointerException is silently swallowed. This happens when the data is missing,
			// when getItemBean returns null for a bad position, or when the id has no fragment in
			// the map. In each case the selection is skipped.
			ProFilterTypeBean bean = mAdapter.getItemBean(position);
			FMT_ProList mFMT_ProList = mFragmentMap.get(bean.id);
			mFMT_ProList.onPageSelect(rbtn_pro_tab_top.isChecked(), position);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * 筛选点击事件
	 */
	public void setOnFilterClick() {
		try {
			// The filter always applies to the page currently shown.
			int position = pager.getCurrentItem();
			ProFilterTypeBean bean = mAdapter.getItemBean(position);
			FMT_ProList mFMT_ProList = mFragmentMap.get(bean.id);
			mFMT_ProList.onFilterClick();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * 标题栏中的TAB切换
	 */
	private RadioGroup rgb_pro_tab;
	private RadioButton rbtn_pro_tab_top, rbtn_pro_tab_best;

	@Override
	public void init() {
		recBean = (ProFilterTypeBean) getIntent().getSerializableExtra("intent_data");
		int position = getIntent().getIntExtra("position", 0);

		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addRightTextView(R.string.filter, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOnFilterClick();
			}
		});

		LinearLayout.LayoutParams lp;
		LinearLayout middleLayout = getMiddleLayout();
		middleLayout.removeAllViews();

		View titleView = mInflater.inflate(R.layout.title_pro_tab, null);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		middleLayout.addView(titleView, lp);

		rgb_pro_tab = (RadioGroup) titleView.findViewById(R.id.rgb_pro_tab);
		rbtn_pro_tab_top = (RadioButton) titleView.findViewById(R.id.rbtn_pro_tab_top);
		rbtn_pro_tab_best = (RadioButton) titleView.findViewById(R.id.rbtn_pro_tab_best);
		// "best" is checked before the listener is attached, so no change callback fires. The
		// first onPageSelect receives false for "top".
		rbtn_pro_tab_best.setChecked(true);

		rgb_pro_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				LogUtil.log(this, "onCheckchanged=" + pager.getCurrentItem());
				setSelectPage(pager.getCurrentItem());
			}
		});

		// The tabs and adapter must exist before setCurrentItem and setSelectPage use them.
		createCategoryTab();
		pager.setCurrentItem(position);
		// setCurrentItem(0) on a fresh pager does not report a page selection. Page 0 is therefore
		// selected by hand, while any other start position is selected through the page-change
		// listener.
		if (position == 0) {
			setSelectPage(position);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_pro_list;
	}

	public void showNoDataView()
	{
		llayout_no_data.setVisibility(View.VISIBLE);
	}
	/**
	 * 分类适配器
	 * 
	 */
	public class CategoryAdapter extends FragmentStatePagerAdapter {

		public CategoryAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Returns null when the data is missing or the index is out of range.
			String title = null;
			try {
				title = recBean.children.get(position).name;
			} catch (Exception e) {
			}
			return title;
		}

		@Override
		public int getCount() {
			// With no recBean or no children, the count falls to 0 and the pager stays empty.
			int count = 0;
			try {
				count = recBean.children.size();
			} catch (Exception e) {
			}
			return count;
		}

		public ProFilterTypeBean getItemBean(int position) {
			ProFilterTypeBean bean = null;
			try {
				bean = recBean.children.get(position);
			} catch (Exception e) {
			}
			return bean;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment built in createCategoryTab instead of creating one. It returns
			// null when the position or id is not found.
			FMT_ProList list = null;
			try {
				ProFilterTypeBean bean = getItemBean(position);
				list = mFragmentMap.get(bean.id);
			} catch (Exception e) {
			}
			return list;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The fragment manager may return a fragment restored from saved state instead of the
			// map's instance. That restored fragment is given its bean and page, stored in the
			// map, and selected if it is on the current page, so later lookups reach the visible
			// fragment.
			Object obj = super.instantiateItem(container, position);
			ProFilterTypeBean bean = getItemBean(position);
			if (bean != null && obj instanceof FMT_ProList && mFragmentMap.get(bean.id) != obj) {
				FMT_ProList restored = (FMT_ProList) obj;
				restored.setData(bean, position);
				mFragmentMap.put(bean.id, restored);
				if (position == pager.getCurrentItem()) {
					setSelectPage(position);
				}
			}
			return obj;
		}
	}

}
