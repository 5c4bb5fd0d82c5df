/*
 * Lists paid orders in a pull-to-refresh list, filtered by an insureStatus value read from the
 * fragment arguments under YESPAYORDER_TYPE. requestNetData posts a paged
 * "insure/queryInsurePagination" query and hands the parsed rows and total to
 * notifyDataSetChanged. Loading is tied to visibility: onActivityCreated calls autoRefresh only if
 * the page is visible, and setUserVisibleHint calls it on becoming visible until a first response
 * has finished. Tapping a row opens ACE_OrderDetail with that order's Insurenum under "data".
 */
package com.belsavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.adapter.InsuranceOrderAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netBean.OrderBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

public class FMC_YesPayOrder extends JumiYunBaseListFragment<OrderBean.Order> {
	private int yesPayorder_Type;
	public static final String YESPAYORDER_TYPE="yesPayorder_Type";

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_yes_pay_order;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}
	@Override
	public int getPullListViewId() {
		return R.id.fmc_yes_pay_order_pulllist;
	}
	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	
	InsuranceOrderAdapter mAdapter;
	/**
	 * Set once a request finishes; after that, becoming visible no longer triggers autoRefresh, so
	 * switching back to the page does not reload it.
	 */
	boolean isGetData = false;
	@Override
	public void initView() {
		// The fragment must be created with arguments or this call throws; a Bundle without the
		// key yields 0.
		yesPayorder_Type=getArguments().getInt(YESPAYORDER_TYPE);
		mAdapter = new InsuranceOrderAdapter(mContext);
		setAdapter(mAdapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderBean.Order model=mAdapter.getItem(position);
				Intent intent=new Intent(mContext, ACE_OrderDetail.class);
				intent.putExtra("data",model.Insurenum);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 当前Fragment可见时才自动刷新
		if (getUserVisibleHint()) {
			autoRefresh();
		}
	}
	
	@Override
	public void requestNetData() {
		mFllData();
	}

	private void mFllData() {
		String method="insure/queryInsurePagination";
		BeanHashMap hashMap = new BeanHashMap();
		hashMap.setPageRows(mCurrentPage);
		// payStatus is a fixed value in every request; only insureStatus differs between instances
		// of this page.
		hashMap.put("payStatus", 2);
		hashMap.put("insureStatus", yesPayorder_Type);
		RequestParams params = new RequestParams(this);
		params.setArgs(GsonUtil.toJson(hashMap));
		params.setMethod(method);
		VolleyHelper.executeWithParams(params, new ListCallback(this) {
			@Override
			public void onFinished(NetResponseBean response) {
				super.onFinished(response);
				isGetData=true;
			}
			
			@Override
			public void onSucceed(NetResponseBean response) {
				ListBaseBean<OrderBean.Order> orderBean=null;
				try {
					orderBean=GsonUtil.fromJson2(response.getData(),new TypeToken<ListBaseBean<OrderBean.Order>>(){});
					// A null result or an empty row list clears the list with total 0, so the
					// empty view appears.
					if(orderBean==null||orderBean.getRows().size()==0){
						mDataTotal=0;
						notifyDataSetChanged(null,0);
						return;
					}
					mDataTotal=orderBean.getTotal();
					notifyDataSetChanged(orderBean.getRows(),orderBean.getTotal());
				} catch (Exception e) {
					// Any parse failure, including a null row list reaching getRows().size(),
					// lands here and also shows an empty list instead of crashing.
					mDataTotal=0;
					notifyDataSetChanged(null,0);
				}
			}
			
			@Override
			public void onFailed(NetResponseBean response) {
				// The failure is reported to the base callback with null rather than the response.
				super.onFailed(null);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before the view exists, so getView() guards that case; a
		// page visible at creation is loaded from onActivityCreated instead.
		if(isVisibleToUser&&getView()!=null&&!isGetData){
			autoRefresh();
		}
	}
}
