/*
 * Lists a product's clauses for the planId and proId from the launching intent, then opens a
 * tapped clause's text in a local web page. init asks for the list, whose success callback appends
 * master provisions and then additional provisions to one adapter. A tap fetches that clause by
 * its Id, wraps the returned text in a LocalDataBean and starts LocalDataWebActivity with it. A
 * failed list request shows the no-data view, and clicking that view hides it and repeats the same
 * request.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ClauseAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.pro.ClauseListBean;
import com.belsavex.bean.pro.ProDetailMoreClaim;
import com.belsavex.bean.pro.Provision;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;

public class ACT_ProDetailMoreClause extends JumiBaseActivity {
	@ViewInject(value = R.id.lv_clause)
	private ListView lv_clause;
	ClauseAdapter mAdapter;
	private int planId;
	private int proId;

	final void getProductClause() {

		BeanHashMap beanMap = new BeanHashMap();
		// Both ids default to 0 when the intent lacks them, and are sent as they are; the map is
		// serialized to JSON and paired with the remote method name.
		beanMap.put("planId", this.planId);
		beanMap.put("proId", this.proId);
		RequestParams request = new RequestParams();
		request.setArgs(GsonUtil.toJson(beanMap));
		request.setMethod("channel.GetProductClause");

		VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
			@Override
			public void onFailed(NetResponseBean netResponseBean) {
				showNoDataView(netResponseBean);
				// The retry listener calls this same method again, so each failure re-arms the
				// no-data view until a request succeeds.
				setNoDataViewOnClickListener(null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideNoDataView();
						getProductClause();
					}
				});
			}

			@Override
			public void onSucceed(final NetResponseBean response) {
				ClauseListBean serverResult = GsonUtil.fromJson(response.getData(), ClauseListBean.class);
				// Master provisions go in before additional ones, so positions count through all
				// master clauses first; the item click reads each position back as a Provision.
				mAdapter.addData(serverResult.MasterProvision);
				mAdapter.addData(serverResult.AdditionalProvision);
			}

		});

	}

	final void getProductClauseDetail(int clauseId) {

		BeanHashMap beanMap = new BeanHashMap();
		beanMap.put("clauseId", clauseId);
		RequestParams request = new RequestParams();
		request.setArgs(GsonUtil.toJson(beanMap));
		request.setMethod("channel.GetProductClauseShowById");

		VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
			@Override
			public void onFailed(NetResponseBean netResponseBean) {
			}

			@Override
			public void onSucceed(final NetResponseBean response) {
				ProDetailMoreClaim serverResult = GsonUtil.fromJson(response.getData(), ProDetailMoreClaim.class);
				// The clause's Material.Text becomes the page body under the clause-content title,
				// and is passed under the "data" extra key to the web screen.
				LocalDataBean bean = new LocalDataBean(getString(R.string.pro_detail_clause_content), serverResult.Material.Text);
				putExtra("data", bean);
				startActivity(LocalDataWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			}

		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_pro_detail_more_clause;
	}

	public void loadData(String dataName) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ConstantValue.DATA is static, shared across screens, and set to null whenever this
		// screen is destroyed.
		ConstantValue.DATA = null;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void init() {
		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addLeftTextView(R.string.pro_detail_clause_list, null);
		setNoDataView();
		planId = getIntent().getIntExtra("planId", 0);
		proId = getIntent().getIntExtra("proId", 0);
		// The request is asynchronous, and its success callback uses mAdapter, which is created on
		// the next line.
		getProductClause();
		mAdapter = new ClauseAdapter(mContext);
		lv_clause.setAdapter(mAdapter);
		lv_clause.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The position is looked up in the adapter that holds the merged master and
				// additional lists.
				Provision p = (Provision) mAdapter.getItem(position);
				getProductClauseDetail(p.Id);
			}

		});

	}

}
