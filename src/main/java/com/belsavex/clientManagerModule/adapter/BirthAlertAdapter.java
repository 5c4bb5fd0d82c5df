/*
 * Supplies a list of birthday-alert records; every row uses the same birth-alert item layout and
 * is bound by a new BirthAlertViewHolder that receives this adapter.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean;

public class BirthAlertAdapter extends YunBaseAdapter<BirthAlertBean.BirthAlertData>{

	public BirthAlertAdapter(Context context) {
		super(context);
	}

	@Override
	public int getConvertViewId(int position) {
		// The position is ignored, so all rows share one layout.
		return R.layout.adapter_item_birth_alert;
	}

	@Override
	public ItemRenderer<BirthAlertBean.BirthAlertData> getNewHolder(int position) {
		return new BirthAlertViewHolder(this);
	}

	
	
}
