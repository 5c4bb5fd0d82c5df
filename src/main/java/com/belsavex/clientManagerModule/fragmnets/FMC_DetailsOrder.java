/*
 * Shows a client's insurance orders inside ACE_ClientDetails. onAttach takes the client id from
 * the host activity, and onActivityCreated then calls getData, which sends
 * "channel.GetFamilyInsurances" and passes the parsed total and rows to resultSuccess.
 * resultSuccess lists at most three rows and, when three or more arrive, adds a footer that leads
 * to the full list. A failed request or an empty row list shows the default view with a retry
 * button. onItemClick tells the footer from a row by its position and opens either the full order
 * list or one order's detail.
 */
package com.belsavex.clientManagerModule.fragmnets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.clientManagerModule.activityes.ACE_ClientDetails;
import com.belsavex.clientManagerModule.activityes.ACE_ClientInsurancesOrder;
import com.belsavex.clientManagerModule.adapter.InsurancesOrderAdapter;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean.InsurancesOrder;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.widget.DefaultView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class FMC_DetailsOrder extends JumiBaseFragment implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.default_view)
	DefaultView default_view;
	@ViewInject(R.id.details_orderRecode_progressBar)
	ProgressBar details_orderRecode_progressBar;
	@ViewInject(R.id.details_orderRecode_lv)
	private ListView details_orderRecode_lv;
	private InsurancesOrderAdapter mAdapter;
	/**
	 * Stays 0 unless the host is ACE_ClientDetails; getData sends it as CustomerId.
	 */
	private int client_id;
	/**
	 * Every row from the last response; the adapter may hold only the first three, so onItemClick
	 * indexes and forwards this full list.
	 */
	private ArrayList<InsurancesOrder> ios;
	/**
	 * Count reported by the server, forwarded to the full-list screen as "dataTotal".
	 */
	private int total;
	private ACE_ClientDetails mActivity;

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_client_details_order;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only an ACE_ClientDetails host sets mActivity and client_id.
		if (null != activity && activity instanceof ACE_ClientDetails) {
			mActivity = (ACE_ClientDetails) activity;
			client_id = mActivity.getClient_id();
		}
	}

	/********************************** 网络方法 *****************************************/

	final void getData() {
		BeanHashMap requestBean = new BeanHashMap();
		// Paging arguments for the request; resultSuccess still shows no more than three of the
		// returned rows.
		requestBean.setRows(0, 10);
		requestBean.put("CustomerId", client_id);
		RequestParams params = new RequestParams();
		params.setArgs(GsonUtil.toJson(requestBean));
		params.setMethod("channel.GetFamilyInsurances");
		VolleyHelper.execute(params, new ProgressCallback(getJumiActivity()) {
			@Override
			public void onSucceed(NetResponseBean result) {
				// A malformed body is only logged, so neither the list nor the default view
				// appears.
				try {
					InsurancesBean ib = new InsurancesBean();
					JSONObject jsObj = new JSONObject(result.getData());
					ib.total = jsObj.optInt("total");
					JSONArray jsArr = jsObj.optJSONArray("rows");
					ib.ios = ib.parser(jsArr);
					resultSuccess(ib, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(NetResponseBean result) {
				super.onFailed(result);
				showNoDataView(result);
			}

			@Override
			public void onFinished(NetResponseBean result) {
				details_orderRecode_progressBar.setVisibility(View.GONE);
			}
		});
	}

	final void resultSuccess(InsurancesBean ib, NetResponseBean result) {
		ios = ib.ios;
		total = ib.total;
		// A null row list leaves the screen as it is, while an empty one falls through to the
		// no-data view.
		if (null != ios) {
			int youDataSize = ios.size();
			if (0 < youDataSize) {
				mAdapter = new InsurancesOrderAdapter(mContext);
				// For example, 7 rows give an adapter count of 3, and the footer added below sits
				// at list position 3.
				if (youDataSize >= 3) {
					ArrayList<InsurancesOrder> three_insurances = new ArrayList<InsurancesBean.InsurancesOrder>(
							3);
					three_insurances.add(ios.get(0));
					three_insurances.add(ios.get(1));
					three_insurances.add(ios.get(2));
					details_orderRecode_lv.addFooterView(View.inflate(
							mContext, R.layout.load_insurance_recode_more,
							null));
					mAdapter.setData(three_insurances);
				} else {
					mAdapter.setData(ios);
				}
				details_orderRecode_lv.setAdapter(mAdapter);
				details_orderRecode_lv.setOnItemClickListener(this);
				mAdapter.setEditable(false);
				details_orderRecode_lv.setVisibility(View.VISIBLE);
			} else {
				showNoDataView(result);
			}
		}
	}

	final void showNoDataView(NetResponseBean result) {
		default_view.setVisibility(View.VISIBLE);
		// Retry hides the default view and repeats the whole request.
		default_view.setButtonClickListener(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				default_view.setVisibility(View.GONE);
				getData();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// With the footer present its position equals the adapter count, for example 3, so it
		// opens the full list; no header is added, so any other position indexes straight into
		// ios.
		if (position == mAdapter.getCount()) {// 更多
			intent.setClass(mContext, ACE_ClientInsurancesOrder.class);
			intent.putExtra("data", ios);
			intent.putExtra("dataTotal", total);
			intent.putExtra("client_id", client_id);
			intent.putExtra("client_name", mActivity.getClientName());
		} else { // 订单详情
			intent.setClass(mContext, ACE_OrderDetail.class);
			intent.putExtra("data", ios.get(position).Number);
		}
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
	}
}
