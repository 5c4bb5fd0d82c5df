/*
 * Shows schedule alerts in the same row layout as ScheduleAlertAdapter but binds them with
 * ScheduleAlertContactRecodeHolder, whose edit and over buttons report to the listener field.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;

public class ScheduleAlertContactRecodeAdapter extends YunBaseAdapter<ScheduleAlert>  {
	
	/**
	 * This field is package-private; while it is null, button clicks are ignored.
	 */
	ScheduleAlertContactRecodeListener listener;

	public ScheduleAlertContactRecodeAdapter(Context context) {
		super(context);
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_schedule_alert;
	}

	@Override
	public ItemRenderer<ScheduleAlert> getNewHolder(int position) {
		return new ScheduleAlertContactRecodeHolder(this);
	}

}
