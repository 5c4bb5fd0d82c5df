/*
 * Lists schedule alerts with one row layout, each row bound by a ScheduleAlertViewHolder that is
 * given this adapter. The stored ScheduleAlertClickListener stays null until setListener is
 * called.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;

public class ScheduleAlertAdapter extends YunBaseAdapter<ScheduleAlert> {
	
	ScheduleAlertClickListener listener;

	public ScheduleAlertAdapter(Context context) {
		super(context);
	}
	
	public void setListener(ScheduleAlertClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getConvertViewId(int position) {
		// This layout is shared with ScheduleAlertContactRecodeAdapter.
		return R.layout.adapter_item_client_schedule_alert;
	}

	@Override
	public ItemRenderer<ScheduleAlert> getNewHolder(int position) {
		return new ScheduleAlertViewHolder(this);
	}
	
	

}
