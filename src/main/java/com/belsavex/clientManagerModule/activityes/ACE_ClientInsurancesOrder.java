/*
 * Shows the insurance policies linked to one customer and their family in a pull-to-refresh list.
 * onResume runs myInitData once: it makes dividers and the row selector transparent, installs the
 * adapter, and reads the first rows, the total, the client id and the client name from the intent
 * before displaying them. A pull-to-refresh resets the page to 0 and requests
 * "channel.GetFamilyInsurances" for the stored CustomerId. The response replaces ios and
 * mDataTotal, which showView passes to the base class. Tapping a row opens ACE_OrderDetail with
 * that policy's Number.
 */
package com.belsavex.clientManagerModule.activityes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.clientManagerModule.adapter.InsurancesOrderAdapter;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 客户详情：保险明细
 */
@SuppressWarnings("rawtypes")
public class ACE_ClientInsurancesOrder extends
		JumiYunBaseListActivity<InsurancesBean.InsurancesOrder> implements
		AdapterView.OnItemClickListener, ReportOrderCallback {

	/**
	 * Intent extra key for the total number of policies sent with the first page.
	 */
	public static final String DATATOTAL = "dataTotal";
	/**
	 * Set from the "client_id" extra, and -1 when it is missing; every refresh request sends it as
	 * CustomerId.
	 */
	private int client_id;

	ArrayList<InsurancesBean.InsurancesOrder> ios;
	private InsurancesOrderAdapter mAdapter;

	@ViewInject(R.id.pulllist)
	private PullToRefreshListView pulllist;
	@ViewInject(R.id.recode_tv_title_name)
	private TextView recode_tv_title_name;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_insurance_order;
	}

	@Override
	public void init() {
		super.init();
		addLeftTextView(R.string.insuranceRecode, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	public void initView() {
	}

	@Override
	public void onRefresh() {
		// A refresh starts only from NORMAL, so a pull during a request in progress does not send
		// a second one.
		if (getStatusType() == STATUS_TYPE.NORMAL) {
			setStatusType(STATUS_TYPE.FRESHING);
			// A refresh starts again from page 0.
			mCurrentPage = 0;
			requestNetData();
		}
	}

	@Override
	public void requestNetData() {
		mFllData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(mContext, ACE_OrderDetail.class);
		// Passes the policy's Number string as the "data" extra for the detail screen.
		intent.putExtra("data",
				((InsurancesBean.InsurancesOrder) mAdapter.getItem(arg2)).Number);
		startActivity(intent);
		overridePendingTransition(R.anim.from_right_in, R.anim.none);
	}

	@Override
	public int getPullListViewId() {
		return R.id.pulllist;
	}

	@Override
	public View getPullListView() {
		return pulllist;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	final void showView() {
		// The base class receives both the rows and the total, so it can decide whether more pages
		// exist.
		notifyDataSetChanged(ios, mDataTotal);
	}

	// 保险明细
	private void mFllData() {
		BeanHashMap bhMap = new BeanHashMap<String, String>();
		// Paging arguments come from mCurrentPage through BeanHashMap.setPageRows.
		bhMap.setPageRows(mCurrentPage);
		bhMap.put("CustomerId", client_id);

		RequestParams params = new RequestParams();
		params.setArgs(GsonUtil.toJson(bhMap));
		params.setMethod("channel.GetFamilyInsurances");
		VolleyHelper.execute(params, new ListCallback(this) {
			@Override
			public void onSucceed(NetResponseBean bean) {
				InsurancesBean memberHome = new InsurancesBean();
				try {
					JSONObject jobjO = new JSONObject(bean.getData());
					// The response object carries "total" and a "rows" array; a missing "total"
					// becomes 0.
					mDataTotal = jobjO.optInt("total");
					ios = memberHome.parser(jobjO.optJSONArray("rows"));
					showView();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void myInitData() {
		// 隐藏ListView分割线和选中背景
		getListView().setDivider(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getListView().setDividerHeight(0);
		getListView().setSelector(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		mAdapter = new InsurancesOrderAdapter(mContext);
		setAdapter(mAdapter);
		getListView().setOnItemClickListener(this);

		Intent intent = getIntent();
		ios = (ArrayList<InsurancesBean.InsurancesOrder>) intent
				.getSerializableExtra("data");
		// If the extra is absent, the current mDataTotal is kept as the default.
		mDataTotal = intent.getIntExtra(DATATOTAL, mDataTotal);
		client_id = intent.getIntExtra("client_id", -1);
		String client_name = intent.getStringExtra("client_name");

		recode_tv_title_name.setText("与  \"" + client_name + "\" 及其家人关联的保单如下");

		setStatusType(STATUS_TYPE.FRESHING);
		showView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isInitData keeps the adapter setup and initial display from repeating on later
		// resumes.
		if (isPass && isInitData) {
			isInitData = false;
			myInitData();
		}
	}
}
