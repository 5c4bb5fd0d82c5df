/*
 * Loads the share category names and builds one swipeable FMT_ShareList page per category under a
 * tab strip. getCategoryData fetches the names once into categoryList. createCategoryTab builds
 * the fragments into mFragmentMap, keyed by name, and attaches CategoryAdapter to the pager and
 * tabs. Page selection, adapter lookups and activity results all go from a position to a name
 * through categoryList, then to a fragment through mFragmentMap. The empty-state view offers a
 * retry that clears the list and fetches again.
 */
package com.belsavex.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.widget.DefaultView;
import com.belsavex.widget.JumiTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class FMT_ShareTab extends JumiBaseFragment implements TabClickListener {
	List<String> categoryList;
	@ViewInject(id = R.id.share_tabs)
	private PagerSlidingTabStrip tabs;
	@ViewInject(id = R.id.share_pager)
	private ViewPager pager;
	@ViewInject(id = R.id.default_view)
	DefaultView default_view;

	/**
	 * Filled by createCategoryTab and read by the adapter, setSelectPage and onActivityResult, so
	 * every category name in categoryList should have an entry here.
	 */
	HashMap<String, FMT_ShareList> mFragmentMap = new HashMap<String, FMT_ShareList>();

	@Override
	protected int getLayoutId() {
		return R.layout.fmt_share_list;
	}

	@ViewInject(id = R.id.title_linearlayout)
	JumiTitleView title_linearlayout;

	@Override
	public void initTitle() {
		title_linearlayout.setVisibility(View.VISIBLE);
		title_linearlayout.resetTitle();
		title_linearlayout.addMiddleText(R.string.tab_share);
		// Retry clears categoryList, because getCategoryData only sends a request when the list is
		// null.
		default_view.setButtonClickListener(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				default_view.setVisibility(View.GONE);
				categoryList = null;
				getCategoryData();
			}
		});
	}

	@Override
	public boolean isCopyParentTitle() {
		return false;
	}

	@Override
	public void onCurrentTabClick() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Rebuilds the title each time the hidden state changes, whether the fragment is shown or
		// hidden.
		initTitle();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getCategoryData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (categoryList == null || categoryList.size() == 0)
			return;
		// Refreshes the list on the current page, for example after the login screen started by a
		// "收藏" page returns.
		mFragmentMap.get(categoryList.get(pager.getCurrentItem())).autoRefresh();
	}

	/**
	 * 数据加载
	 */
	public void getCategoryData() {
		// The list is created empty before the request is sent. A call made while the request is
		// still pending goes to createCategoryTab, which returns early on an empty list.
		if (categoryList == null) {
			categoryList = new ArrayList<String>();
			RequestParams mParams = new RequestParams(this);
			mParams.setMethod("jm.GetCpsCategories");
			VolleyHelper.execute(mParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {
				@Override
				public void onSucceed(NetResponseBean req) {
					// An error response shows a toast, but the data is still parsed below.
					if (req.getIsError()) {
						showToastShort(req.getErrMsg());
					}
					List<String> category = GsonUtil.fromJson2(req.getData(), new TypeToken<List<String>>() {
					});
					if (category != null && category.size() > 0) {
						categoryList.addAll(category);
						default_view.setVisibility(View.GONE);
					} else {
						default_view.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailed(NetResponseBean req) {
					default_view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFinished(NetResponseBean nrb) {
					super.onFinished(nrb);
					// Runs after success and after failure alike. After a failure the list is
					// still empty, so no tabs are built.
					createCategoryTab();
				}
			});
		} else {
			createCategoryTab();
		}

	}

	final void createCategoryTab() {
		if (categoryList == null || categoryList.size() == 0)
			return;
		try {
			// 创建
			for (String category : categoryList) {
				FMT_ShareList mFragment = new FMT_ShareList();
				Bundle args = new Bundle();
				args.putString(FMT_ShareList.CATEFORY_ID, category);
				mFragment.setArguments(args);
				mFragmentMap.put(category, mFragment);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Keeps every category page alive off screen, so none of the prebuilt fragments is
		// destroyed while swiping.
		pager.setOffscreenPageLimit(categoryList.size());
		// setOverScrollMode exists from API level 9 on, so the call is guarded.
		if (Build.VERSION.SDK_INT >= 9) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		CategoryAdapter mAdapter = new CategoryAdapter(getChildFragmentManager());
		pager.setAdapter(mAdapter);
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Starts the selected list's first load. Pages that have already loaded ignore
				// this.
				setSelectPage(position);
				if (FMT_ShareTab.this.mContext != null && FMT_ShareTab.this.mContext instanceof JumiBaseActivity) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Reports WFX_BT with the selected category's name.
					map.put("name", categoryList.get(position));
					((JumiBaseActivity) FMT_ShareTab.this.mContext).mobClickEventMap("WFX_BT", map);
					((JumiBaseActivity) FMT_ShareTab.this.mContext).draderaClickEventMap("WFX_BT", map);
				}
			}
		});
	}

	/**
	 * call FMT_ShareList update data
	 * @param position
	 */
	public void setSelectPage(int position) {
		try {
			// A missing list or fragment throws NullPointerException, which is swallowed so the
			// selection does nothing.
			FMT_ShareList lis = mFragmentMap.get(categoryList.get(position));
			lis.onPageSelect();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * page adapter
	 * @see FMT_ShareTab
	 */
	public class CategoryAdapter extends FragmentStatePagerAdapter {
		public CategoryAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			int size = 0;
			try {
				size = categoryList.size();
			} catch (Exception e) {
			}
			return size;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			try {
				fragment = mFragmentMap.get(categoryList.get(position));
			} catch (Exception e) {
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence title = null;
			try {
				title = categoryList.get(position);
			} catch (Exception e) {
			}
			return title;
		}
	}

}
