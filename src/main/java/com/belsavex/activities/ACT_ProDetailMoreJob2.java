/*
 * Shows the child jobs that ACT_ProDetailMoreJob1 passes in, in a pinned-section list titled with
 * the parent job's name, with no network request of its own.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.widget.PinnedSectionListView;
import com.belsavex.R;
import com.belsavex.adapter.ProDetailMoreJob2Adapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.netBean.JobBaseBean;

import java.util.List;

public class ACT_ProDetailMoreJob2 extends JumiBaseActivity {
	@ViewInject(value = R.id.listview_job)
	private PinnedSectionListView listview_job;
	private ProDetailMoreJob2Adapter mAdapter;

	private List<JobBaseBean> mChildList;

	@Override
	protected int getLayoutId() {
		return R.layout.act_pro_detail_more_job;
	}

	@Override
	public void init() {
		// This is an unchecked cast of the "intent_data" extra; if the extra is absent, null is
		// what reaches the adapter.
		mChildList = (List<JobBaseBean>) getIntent().getSerializableExtra("intent_data");
		String title = getIntent().getStringExtra("title");
		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		addLeftTextView(title, null);

		mAdapter = new ProDetailMoreJob2Adapter(mContext);
		mAdapter.setData(mChildList);
		listview_job.setAdapter(mAdapter);
	}
}
