/*
 * Opens another product from a related-product view. The clicked view's tag must hold an
 * InsuranceListItemBean, which is passed as "intent_data" to a fresh ACT_ProDetail after the click
 * is logged to both analytics trackers, and the current page finishes.
 */
package com.belsavex.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.network.netBean.InsuranceListItemBean;

class ProDetailItemClickListener implements OnClickListener {

	final ACT_ProDetail act;

	ProDetailItemClickListener(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		InsuranceListItemBean bean = (InsuranceListItemBean) v.getTag();
		act.mobClickEvent("CPXQ_SXCP", null);
		act.draderaClickEvent("CPXQ_SXCP", null);

		act.putExtra("intent_data", bean);
		act.finish(ANIM_TYPE.LEFT_OUT);
		act.startActivity(ACT_ProDetail.class, ANIM_TYPE.RIGHT_IN);
	}

}
