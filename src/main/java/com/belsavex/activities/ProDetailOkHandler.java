/*
 * Handles the OK action of the product-detail dialog by sending "CPXQ_TBX" events with a title map
 * to both analytics trackers. A from equal to R.id.btn_confirm also opens the member center and
 * logs its own event. After that, one more event is logged, titled by whether id is 1.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.dialog.ProDetailOkListener;

import java.util.HashMap;

class ProDetailOkHandler implements ProDetailOkListener {
	final ACT_ProDetail detail;

	ProDetailOkHandler(ACT_ProDetail act) {
		this.detail = act;
	}

	@Override
	public void onOKClickListener(int from, int id) {
		switch (from) {
		case R.id.btn_confirm:
			detail.startActivity(ACE_MemberCenter.class,
					ANIM_TYPE.RIGHT_IN);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", detail.getString(R.string.cpxq_hykt));
			detail.mobClickEventMap("CPXQ_TBX", map);
			detail.draderaClickEventMap("CPXQ_TBX", map);
			break;
		}

		// A btn_confirm click therefore logs two event pairs, and the second pair's title depends
		// on id.
		if (id == 1) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", detail.getString(R.string.cpxq_tbx));
			detail.mobClickEventMap("CPXQ_TBX", map);
			detail.draderaClickEventMap("CPXQ_TBX", map);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", detail.getString(R.string.cpxq_hyzx));
			detail.mobClickEventMap("CPXQ_TBX", map);
			detail.draderaClickEventMap("CPXQ_TBX", map);
		}
	}

}
