/*
 * Fetches the job categories of a product and lists them, then drills into a tapped category's
 * children. The request sends proId and planId and parses the reply as a List of JobBaseBean. A
 * non-null list goes to the adapter, and a null one shows the no-data view. The showNoDataView
 * override adds a retry click to every no-data view, whether it comes from a failed request or a
 * null reply. init builds the adapter before calling getJob, so the callback always finds it set.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ProDetailMoreJob1Adapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.JobBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import java.io.Serializable;
import java.util.List;

public class ACT_ProDetailMoreJob1 extends JumiBaseActivity {
	@ViewInject(value = R.id.lv_clause)
	private ListView lv_clause;
	ProDetailMoreJob1Adapter mAdapter;
	private int planId;
	private int proId;
	List<JobBaseBean> mJobList;

	final void getJob() {

		BeanHashMap beanMap = new BeanHashMap();
		beanMap.put("proId", this.proId);
		beanMap.put("planId", this.planId);
		RequestParams request = new RequestParams();
		request.setArgs(GsonUtil.toJson(beanMap));
		request.setMethod("jm.GetProductJobJson");

		VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
			@Override
			public void onFailed(NetResponseBean netResponseBean) {
				// The base failure handling runs first, then the no-data view with its retry
				// listener.
				super.onFailed(netResponseBean);
				showNoDataView(netResponseBean);
			}

			@Override
			public void onSucceed(final NetResponseBean response) {
				// The anonymous TypeToken subclass keeps the generic List<JobBaseBean> type, which
				// Gson needs to build typed elements.
				mJobList = GsonUtil.fromJson(response.getData(), new TypeToken<List<JobBaseBean>>() {
				});
				// Only null leads to the no-data view; an empty list is handed to the adapter and
				// shows an empty list.
				if (mJobList != null) {
					mAdapter.setData(mJobList);
				} else {
					showNoDataView(response);
				}
			}

		});

	}

	@Override
	protected int getLayoutId() {
		// This reuses the clause screen's layout, which is why the list field is lv_clause.
		return R.layout.act_pro_detail_more_clause;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void init() {
		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addLeftTextView(R.string.pro_detail_job, null);
		setNoDataView();
		planId = getIntent().getIntExtra("planId", 0);
		proId = getIntent().getIntExtra("proId", 0);
		mAdapter = new ProDetailMoreJob1Adapter(mContext);
		lv_clause.setAdapter(mAdapter);
		lv_clause.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				JobBaseBean job = (JobBaseBean) mAdapter.getItem(position);
				// Childs is cast so it can travel as a Serializable extra; ACT_ProDetailMoreJob2
				// reads it back under "intent_data" and uses Name as its title.
				putExtra("intent_data", (Serializable) job.Childs);
				putExtra("title", job.Name);
				startActivity(ACT_ProDetailMoreJob2.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			}

		});
		getJob();
	}

	@Override
	public void showNoDataView(NetResponseBean netResponseBean) {
		super.showNoDataView(netResponseBean);
		setNoDataViewOnClickListener(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideNoDataView();
				getJob();
			}
		});
	}

}
