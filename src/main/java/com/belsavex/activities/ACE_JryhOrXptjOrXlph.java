/*
 * Shows a paged, pull-to-refresh list of products, where the intent's "data" extra is sent as the
 * request's method name and, when it equals one of the three ProductType values, also picks the
 * header title. init reads that extra, wires the title's back action and the no-data refresh icon,
 * then myInitData attaches the adapter and starts the first load. onRefresh and onLoadMore set
 * mCurrentPage and call mFllData, which sends a request through ProModelAbsApi with this activity
 * as the listener. The response is parsed into datas in onAsyncParse, drawn in showView from
 * onSuccess, and onFinished ends the pull gesture.
 */
package com.belsavex.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ProListAdapter;
import com.belsavex.api.ProModelAbsApi;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.api.netBean.JryhOrXptjOrXlphBean;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.base.JumiBaseNetListActivity;

import java.util.List;

/**
 * @Description 今日优惠、新品推荐、销量排行产品列表
 */
public class ACE_JryhOrXptjOrXlph extends JumiBaseNetListActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Each constant maps a list kind to a server method name; init compares the "data" extra
	 * against getValue, so callers should pass one of these strings.
	 */
	public static enum ProductType {
		JRYH("channel.GetTodayfavorableProduct"), XPTJ(
				"channel.GetNewProductList"), XLPH(
				"channel.GetProductsSalesPHList");

		private String productType;

		/**
		 * @param productType
		 *            产品类型
		 */
		private ProductType(String productType) {
			this.productType = productType;
		}

		public String getValue() {
			return productType;
		}
	}

	/**
	 * Sent unchanged as the request method name in mFllData; a value matching no ProductType
	 * leaves titleName as "" but is still requested.
	 */
	private String productType;// 产品类型
	private String titleName = "";// 头部标题
	private ProListAdapter mListAdapter;
	/**
	 * The most recently parsed page, replaced on every response and read by showView; it becomes
	 * null if parsing yields null.
	 */
	private ListBaseBean<InsuranceListItemBean> datas;

	@ViewInject(R.id.include_noDataView)
	private View include_noDataView;
	@ViewInject(R.id.iv_noDataRefresh_logo)
	private ImageView iv_noDataRefresh_logo;
	@ViewInject(R.id.pulllist)
	private PullToRefreshListView pulllist;

	@Override
	public void init() {
		super.init();
		productType = getIntent().getStringExtra("data");
		/** 产品类型 */
		if (ProductType.JRYH.getValue().equals(productType)) {
			titleName = "今日优惠";
		} else if (ProductType.XPTJ.getValue().equals(productType)) {
			titleName = "新品推荐";
		} else if (ProductType.XLPH.getValue().equals(productType)) {
			titleName = "销量排行";
		}
		addLeftTextView(titleName, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		iv_noDataRefresh_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoRefresh();
			}
		});
		// Runs after the title and refresh icon are wired, so the first load starts only once the
		// screen is set up.
		myInitData();
	}

	private void myInitData() {
		// 取消分割线
		getListView().setDivider(new ColorDrawable(android.R.color.transparent));
		getListView().setDividerHeight(0);
		// 取消背景色
		getListView().setSelector(
				new ColorDrawable(android.R.color.transparent));
		mListAdapter = new ProListAdapter(mContext);
		getListView().setAdapter(mListAdapter);
		getListView().setOnItemClickListener(this);
		// Called only after the adapter is set, so showView always has an adapter to fill.
		autoRefresh();
	}

	public void showNoDataView() {
		include_noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNoDataView() {
		include_noDataView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Pages are numbered from 1; showView treats page 1 as a replacement of the whole list
		// rather than an append.
		mCurrentPage = 1;
		mFllData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; if it fails, onFailed steps it back, so a
		// failed page 3 returns the counter to 2 and the next load-more asks for 3 again.
		mCurrentPage++;
		mFllData();
	}

	private void mFllData() {
		JryhOrXptjOrXlphBean bean = new JryhOrXptjOrXlphBean();
		bean.page = mCurrentPage;
		// mRows is the inherited page size; the server gets both values, so each page covers rows
		// (page-1)*rows+1 to page*rows, e.g. rows 11 to 20 for page 2 with 10 rows.
		bean.rows = mRows;
		/** 产品类型 */
		bean.setMethodName(productType);
		ProModelAbsApi.getInstance().getJryhOrXptjOrxlph(bean, this);
	}

	@Override
	public View getPullListView() {
		return pulllist;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_allorder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped adapter item is handed to the detail screen under "intent_data".
		putExtra("intent_data", mListAdapter.getItem(position));
		startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	}

	private void showView() {
		// A null result or an empty row list shows the no-data view instead of touching the
		// adapter, so rows already shown stay in place.
		if (datas != null && datas.getRows().size() > 0) {
			if(mCurrentPage == 1){
				mListAdapter.setData(datas.getRows());
			}else{
				mListAdapter.addData(datas.getRows());
			}
		} else {
			showNoDataView();
		}
	}

	@Override
	public void onAsyncParse(DraderaCoreBean bean, String methodName) {
		// datas is overwritten on every response, including with null, which showView then treats
		// as no data.
		datas = GsonUtil.fromJson(bean.getData(),
				new TypeToken<ListBaseBean<InsuranceListItemBean>>() {
				});
		if (datas != null) {
			// Each item carries insuranceContents and productProperties as JSON strings; both are
			// decoded here into lists of InsuranceListItemOfTypes for the adapter.
			for (InsuranceListItemBean iBean : datas.getRows()) {
				iBean.insuranceContentsList = GsonUtil.fromJson(
						iBean.insuranceContents,
						new TypeToken<List<InsuranceListItemOfTypes>>() {
						});
				iBean.productPropertyList = GsonUtil.fromJson(
						iBean.productProperties,
						new TypeToken<List<InsuranceListItemOfTypes>>() {
						});
			}
			// The server's total row count goes into the inherited mDataTotal only when parsing
			// produced a result.
			mDataTotal = datas.getTotal();
		}
	}

	@Override
	public void onFinished(DraderaCoreBean bean, String methodName) {
		// The key passed to pullDownComplete joins the class name and the title, e.g.
		// "ACE_JryhOrXptjOrXlph今日优惠", so each list kind keeps its own key.
		if (isPullDown) {
			pullDownComplete(ACE_JryhOrXptjOrXlph.class.getSimpleName()
					+ titleName);
		}else{
			pullUpComplete();
		}
	}

	@Override
	public void onSuccess(DraderaCoreBean bean, String methodName) {
		showView();
	}

	@Override
	public void onFailed(DraderaCoreBean bean, String methodName) {
		// Rolls back the increment from onLoadMore; page 1 is never decremented, so the counter
		// stays at 1 or above.
		if (mCurrentPage > 1) {
			mCurrentPage--;
		}
	}

	@Override
	public void onPreExecute(DraderaCoreBean bean, String methodName) {
	}

}
