/*
 * Pages through the user's unpaid orders. onRefresh resets to page 1 and onLoadMore advances one
 * page. Both then call mFllData, which sends page and rows to UserAbsApi with this activity as the
 * callback. Each callback acts only for "channel.GetNoPayPolicyList": onAsyncParse reads total and
 * rows, onSuccess fills the adapter, onFinished ends the pull state, and onFailed rolls back the
 * page counter. The list is set up once from onResume. Rows are converted to the adapter's Order
 * type, and tapping one opens its detail screen.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.R;
import com.belsavex.adapter.InsuranceOrderAdapter;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.netBean.OrderBean;
import com.belsavex.base.JumiBaseNetListActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ACE_WaitPayOrder extends JumiBaseNetListActivity implements  AdapterView.OnItemClickListener, ReportOrderCallback {
	
	@ViewInject(R.id.include_noDataView)
	private View include_noDataView;
	
	@ViewInject(R.id.iv_noDataRefresh_logo)
	private ImageView iv_noDataRefresh_logo;
	
	private OrderBean datas;
	private InsuranceOrderAdapter mAdapter;
	@ViewInject(R.id.pulllist)
	private PullToRefreshListView pulllist;
	@Override
	public void onRefresh() {
		// The key given here is the same simple class name that onFinished passes to
		// pullDownComplete.
		setLastTime(ACE_WaitPayOrder.class.getSimpleName());
		mCurrentPage = 1;
		mFllData();
	};

	@Override
	public void onLoadMore() {
		// The page is raised before the request. onFailed lowers it again, so a failed load of
		// page 3 leaves mCurrentPage at 2, and the next load-more asks for 3 again.
		mCurrentPage = mCurrentPage + 1;
		mFllData();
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
	public void init() {
		super.init();
		myInitTitle();
	}

	private void myInitData() {
		getListView().setDivider(new ColorDrawable(Color.parseColor("#00000000")));
		getListView().setDividerHeight(0);
		getListView().setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		// The adapter is built before autoRefresh so that showView has an adapter to fill when the
		// first response arrives.
		mAdapter = new InsuranceOrderAdapter(mContext);
		getListView().setAdapter(mAdapter);
		getListView().setOnItemClickListener(this);
		autoRefresh();
	}

	private void mFllData() {
		OrderBean bean = new OrderBean();
		bean.page = mCurrentPage;
		bean.rows = mRows;
		UserAbsApi.getInstance().getWaitPayOrder(bean, ACE_WaitPayOrder.this);
	}

	private void showView() {
		// Page 1 replaces the whole list and later pages append. Because onRefresh resets to 1, a
		// pull-down always discards the old rows.
		if (mCurrentPage == 1) {
			mAdapter.setData(toRows(datas.datas));
		} else {
			mAdapter.addData(toRows(datas.datas));
		}
	}

	private void myInitTitle() {
		addLeftTextView(R.string.sellppay, new View.OnClickListener() {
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

	}

	public void showNoDataView() {
		include_noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNoDataView() {
		include_noDataView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isInitData is cleared before setup, so returning to this screen later does not build a
		// second adapter or start another refresh.
		if (isPass && isInitData) {
			isInitData = false;
			myInitData();
		}
	}
	
	@Override
	public void onAsyncParse(DraderaCoreBean bean, String methodName) {
		if ("channel.GetNoPayPolicyList".equals(methodName)) {
			datas = (OrderBean) bean;
			try {
				// The response body is JSON text. optInt gives 0 when "total" is absent, and
				// optJSONArray gives null when "rows" is absent. On a parse error, datas.datas is
				// left unset.
				JSONObject obj = new JSONObject(datas.getData());
				mDataTotal = obj.optInt("total");
				datas.datas = OrderBean.parser(obj.optJSONArray("rows"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFinished(DraderaCoreBean bean, String methodName) {
		if ("channel.GetNoPayPolicyList".equals(methodName)) {
			// isPullDown decides whether the header or the footer finishes its refresh animation.
			if (isPullDown) {
				pullDownComplete(ACE_WaitPayOrder.class.getSimpleName());
			} else {
				pullUpComplete();
			}

		}
	}

	@Override
	public void onFailed(DraderaCoreBean bean, String methodName) {
		if ("channel.GetNoPayPolicyList".equals(methodName)) {
			L.d("onFailed\terrmsg-->" + bean.getErrMsg() + "  errcode-->" + bean.getCode());
			mCurrentPage = mCurrentPage - 1;
		}
	}

	@Override
	public void onSuccess(DraderaCoreBean bean, String methodName) {
		if ("channel.GetNoPayPolicyList".equals(methodName)) {
			showView();
		}
	}

	@Override
	public void onPreExecute(DraderaCoreBean bean, String methodName) {
		if ("channel.GetNoPayPolicyList".equals(methodName)){
			
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter holds the network-package Order produced by toRows, not the api-package
		// Order.
		com.belsavex.network.netBean.OrderBean.Order item = (com.belsavex.network.netBean.OrderBean.Order) mAdapter.getItem(position);
		Intent i = new Intent(mContext, ACE_OrderDetail.class);
		i.putExtra("data", item);
		startActivity(i);
	}


	/** api 与 network 两份 Order 字段相同，经 JSON 转成列表适配器用的类型 */
	private java.util.List<com.belsavex.network.netBean.OrderBean.Order> toRows(java.util.List<OrderBean.Order> list) {
		// Gson matches fields by name during the round trip. Fields that exist only in the source
		// are dropped, and fields that exist only in the target keep their defaults. A null list
		// serializes to "null" and comes back as null.
		com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.fromJson(gson.toJson(list),
				new com.google.gson.reflect.TypeToken<java.util.List<com.belsavex.network.netBean.OrderBean.Order>>() {
				}.getType());
	}
}
