/*
 * Shows a pull-to-refresh list of insurance orders, one page at a time, from the
 * "channel.GetAllPolicyList" call sent through VolleyHelper. The first qualifying onResume styles
 * the list, attaches the adapter and row click listener, then calls autoRefresh. The loading hook
 * requestNetData leads to mFllData. Its success callback stores the parsed rows in datas and the
 * total in mDataTotal, and showView hands both to the inherited notifyDataSetChanged. Tapping a
 * row opens ACE_OrderDetail with that order's Insurenum.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.adapter.InsuranceOrderAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.OrderBean;
import com.belsavex.network.netBean.OrderBean.Order;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ACE_AllOrder extends JumiYunBaseListActivity<Order> implements OnItemClickListener, ReportOrderCallback {

	@ViewInject(id = R.id.pulllist) private PullToRefreshListView pulllist;

	private InsuranceOrderAdapter mAdapter;
	OrderBean datas;

	private void mFllData() {
		BeanHashMap paramsMap = new BeanHashMap();;
		// The page sent is the inherited mCurrentPage counter, so the base list controls which
		// page is requested.
		paramsMap.setPageRows(mCurrentPage);
		RequestParams params = new RequestParams(this);
		params.setArgs(GsonUtil.toJson(paramsMap));
		 params.setMethod("channel.GetAllPolicyList");
		
		VolleyHelper.execute(params, new ListCallback(this) {
			 
			@Override
			public void onFailed(NetResponseBean response) {
				super.onFailed(null);
			}

			@Override
			public void onSucceed(NetResponseBean response) {
				// Each success builds a fresh OrderBean, so datas holds only the rows of the
				// latest response.
				datas = new OrderBean();
					JSONObject obj;
					try {
						obj = new JSONObject(response.getData());
						// optInt yields 0 when "total" is absent.
						mDataTotal = obj.optInt("total");
						datas.datas = OrderBean.parser(obj.optJSONArray("rows"));//datas添加list
						showView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				 
			}
		});

	}

	private void myInitData() {
		// Transparent dividers with zero height and a transparent selector leave rows without
		// separators or a press highlight.
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		getListView().setDividerHeight(0);
		getListView().setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		mAdapter = new InsuranceOrderAdapter(mContext);
		setAdapter(mAdapter);
		getListView().setOnItemClickListener(this);
		autoRefresh();
	}

	private void myInitTitle() {
		addLeftTextView(R.string.all_order2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	/**
	 * Only reached after a successful response, so datas is set by then.
	 */
	final void showView(){
		notifyDataSetChanged(datas.datas, mDataTotal);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.ace_allorder;
	}

	@Override
	public View getPullListView() {
		return pulllist;
	}

	@Override
	public int getPullListViewId() {
		return R.id.pulllist;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void init() {
		super.init();
		myInitTitle();

	}

	@Override
	public void initView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The order's Insurenum is passed under "data" for the detail screen to load.
		Order order = (Order) mAdapter.getItem(position);
		Intent intent = new Intent(mContext, ACE_OrderDetail.class);
		intent.putExtra("data", order.Insurenum);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isInitData makes list setup and the first refresh run once, although onResume
		// fires on every return to this screen.
		if (isPass && isInitData) {
			isInitData = false;
			myInitData();
		}
	}

	@Override
	public void requestNetData() {
		mFllData();
	}

}
