/*
 * Shows one category's article list with an auto-scrolling banner of rolling articles as a list
 * header. initView reads the category from the fragment arguments, sets the adapter, inflates the
 * header, requests the banner and then starts the first list load through onPageSelect.
 * requestNetData fetches a page of the category's articles and, on a full refresh, reloads the
 * banner too. getADData attaches the header only when banner articles come back, and it records
 * that in a flag that showNoDataView reads. Tapping a row or a banner page opens the article URL
 * in CommonWebActivity and reports a click event.
 */
package com.belsavex.fragments;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.BannerAdapter;
import com.belsavex.adapter.MiniShareListAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.share.CategorizedArticles;
import com.belsavex.bean.share.CpsRollingArticles;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.AutoScrollViewPager;
import com.belsavex.activities.ACE_Login;

import java.util.HashMap;
import java.util.List;

public class FMT_ShareList extends JumiYunBaseListFragment<CategorizedArticles> {
	/**
	 * Argument key for the category name: FMT_ShareTab writes it and initView reads it.
	 */
	public static final String CATEFORY_ID = "catefory_id";
	/**
	 * Holds the most recently parsed page. It is cleared when each request starts, so a page from
	 * an earlier request is not kept.
	 */
	ListBaseBean<CategorizedArticles> list;
	private String mCategory;// 参数类型
	MiniShareListAdapter mMiniShareListAdapter;
	/**
	 * Stays true until the first onPageSelect, so only the first selection triggers a load.
	 */
	private boolean isFirstIn = true;
	private boolean isFirstCpsRolling = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fmt_pro_list;
	}

	@Override
	public int getPullListViewId() {
		return R.id.plv_pro;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		mCategory = getArguments().getString(CATEFORY_ID);
		mMiniShareListAdapter = new MiniShareListAdapter(mContext);
		setAdapter(mMiniShareListAdapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header rows. With the banner header attached, tapping
				// the first article gives position 1, and subtracting 1 header gives adapter index
				// 0.
				CategorizedArticles list = mMiniShareListAdapter.getItem(position - getListView().getHeaderViewsCount());
				toShareDetail(list);
			}
		});
		// The header is inflated here but is only added to the list by getADData, once banner data
		// arrives.
		headerView = mInflater.inflate(R.layout.share_head_ad_image, null);
		asvp_ad_image = (AutoScrollViewPager) headerView.findViewById(R.id.asvp_ad_image_share);
		llayout_ad_line = (LinearLayout) headerView.findViewById(R.id.llayout_ad_line_share);
		getADData();
		onPageSelect();
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	/**
	 * FMT_ShareTab calls this when the page is selected, and initView calls it too. Whichever call
	 * comes first loads the list, and later calls do nothing.
	 */
	public void onPageSelect() {
		if (isFirstIn) {
			isFirstIn = false;
			autoRefresh();
		}
	}

	/*
	 * To load data
	 */
	@Override
	public void requestNetData() {
		BeanHashMap map = new BeanHashMap<String, Object>();
		// Sets the paging fields from the current page number, alongside the category filter.
		map.setPageRows(mCurrentPage);
		map.put("category", mCategory);
		RequestParams params = new RequestParams(this);
		params.setArgs(GsonUtil.toJson(map));
		params.setMethod("jm.GetCpsArticles");
		VolleyHelper.execute(params, new ListCallback(FMT_ShareList.this) {

			@Override
			public void onRequest(ParamsSource source) {
				super.onRequest(source);
				list = null;
			}

			@Override
			public void onSucceed(NetResponseBean nrb) {
				list = GsonUtil.fromJson2(nrb.getData(), new TypeToken<ListBaseBean<CategorizedArticles>>() {
				});
				if (list != null)
					notifyDataSetChanged(list.getRows(), list.getTotal());
			}
		});
		// Only a full refresh reloads the banner. Loading further pages leaves the banner as it
		// is.
		if (getStatusType() == STATUS_TYPE.FRESHING) {
			getADData();
		}
	}

	@Override
	public void showNoDataView(NetResponseBean nrb) {
		super.showNoDataView(nrb);
		// The empty-state view is hidden whenever the latest banner request returned at least one
		// article.
		if (cpsRolling_no_date) {
			hideNoDataView();
		}
		// The category named "收藏" gets a button that depends on login state: a reload when logged
		// in, otherwise a login screen. FMT_ShareTab.onActivityResult then refreshes the current
		// page.
		if (mCategory.equals("收藏")) {
			if (AppPreferences.getInstance().isLoggedIn()) {
				setNoDataViewOnClickListener(this.getResources().getText(R.string.no_data_button), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FMT_ShareList.this.autoRefresh();
					}
				});
				setNoDataViewText("还没收藏哦！");
			} else {
				setNoDataViewOnClickListener(this.getResources().getText(R.string.login), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivityForResult(ACE_Login.class, 1000);
					}
				});
				setNoDataViewText("登录后查看藏文章");
			}
		}
	}

	/**
	 * Set to true when the latest banner request returned articles and to false when it returned
	 * none. A failed request leaves it unchanged.
	 */
	boolean cpsRolling_no_date = false;

	public void getADData() {
		RequestParams params = new RequestParams(this);
		BeanHashMap map = new BeanHashMap<String, Object>();
		map.put("categoryName", mCategory);
		params.setArgs(GsonUtil.toJson(map));
		params.setMethod("jm.GetCpsRollingArticles");
		VolleyHelper.execute(params, new ProgressCallback(getJumiActivity()) {
			// Failure is ignored. The body is empty and does not call super, so the header and
			// banner stay as they were.
			@Override
			public void onFailed(NetResponseBean nrb) {

			}

			@Override
			public void onSucceed(NetResponseBean nrb) {
				// The header is removed first so repeated refreshes never add it twice. It is
				// added back only if articles arrive.
				getListView().removeHeaderView(headerView);
				List<CpsRollingArticles> listAd = GsonUtil.fromJson2(nrb.getData(), new TypeToken<List<CpsRollingArticles>>() {
				});
				if (listAd != null && listAd.size() > 0) {
					getListView().addHeaderView(headerView);
					updataADBannar(listAd);
					cpsRolling_no_date = true;
				} else {
					cpsRolling_no_date = false;
				}
			}
		});
	}

	/**
	 * Called only with a non-empty list, so size is at least 1 and the modulo below is defined.
	 */
	public void updataADBannar(List<CpsRollingArticles> listAd) {
		mImageAdapter = new BannerAdapter(mContext, listAd, mBannarItemClick);
		asvp_ad_image.setAdapter(mImageAdapter);
		asvp_ad_image.setInterval(2000);
		asvp_ad_image.setAutoScrollDurationFactor(5);
		asvp_ad_image.startAutoScroll();
		llayout_ad_line.removeAllViews();
		final int size = listAd.size();
		// Adds one indicator bar per article. Each bar has width 0 and weight 1, so the bars split
		// the row equally: with 4 articles, each takes a quarter of the row.
		for (int i = 0; i < size; i++) {
			View line = new View(mContext);
			line.setBackgroundResource(R.drawable.bg_orange_2_none);
			LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(0, AppInfoUtils.dip2px(mContext, 1));
			mmParams.weight = 1;
			llayout_ad_line.addView(line, mmParams);
		}
		asvp_ad_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Wraps the reported position onto the bars. With 3 articles, position 4 selects
				// bar 1.
				arg0 = arg0 % size;
				for (int i = 0; i < llayout_ad_line.getChildCount(); i++) {
					if (i == arg0)
						llayout_ad_line.getChildAt(i).setSelected(true);
					else
						llayout_ad_line.getChildAt(i).setSelected(false);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private View.OnClickListener mBannarItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Reads the article stored as the clicked view's tag. The click is ignored when there
			// is no article or its url is empty.
			CpsRollingArticles article = (CpsRollingArticles) view.getTag();
			if (article != null && !TextUtils.isEmpty(article.url)) {
				toDetail(article);
			}
		}
	};

	View headerView;
	AutoScrollViewPager asvp_ad_image;
	LinearLayout llayout_ad_line;
	BannerAdapter mImageAdapter;

	/**
	 * Puts the banner article's URL, id and the share tab title into a LocalUrlBean under the
	 * "data" extra, then opens the web page sliding in from the right. It reports WFX_LBBT with
	 * the title only when the context is a JumiBaseActivity.
	 */
	final void toDetail(CpsRollingArticles article) {
		LocalUrlBean intentUrlBean;
		intentUrlBean = new LocalUrlBean();
		intentUrlBean.Url = article.url;
		intentUrlBean.PageTitle = getString(R.string.tab_share);
		intentUrlBean.isJoin = true;
		intentUrlBean.isMiniShare = true;
		intentUrlBean.Id = article.id;
		putExtra("data", intentUrlBean);
		startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
		if (mContext != null && mContext instanceof JumiBaseActivity) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", article.title);
			((JumiBaseActivity) mContext).mobClickEventMap("WFX_LBBT", map);
			((JumiBaseActivity) mContext).draderaClickEventMap("WFX_LBBT", map);
		}
	}

	/**
	 * Does the same as toDetail for a list row and reports under the same WFX_LBBT key.
	 */
	public void toShareDetail(CategorizedArticles list) {

		LocalUrlBean intentUrlBean;
		intentUrlBean = new LocalUrlBean();
		intentUrlBean.Url = list.url;
		intentUrlBean.PageTitle = getString(R.string.tab_share);
		intentUrlBean.isJoin = true;
		intentUrlBean.isMiniShare = true;
		intentUrlBean.Id = list.id;
		putExtra("data", intentUrlBean);
		startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
		if (mContext != null && mContext instanceof JumiBaseActivity) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", list.title);
			((JumiBaseActivity) mContext).mobClickEventMap("WFX_LBBT", map);
			((JumiBaseActivity) mContext).draderaClickEventMap("WFX_LBBT", map);
		}
	}

}
