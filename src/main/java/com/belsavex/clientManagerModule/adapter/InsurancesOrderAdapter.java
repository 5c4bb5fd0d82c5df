/*
 * Lists insurance orders with one shared row layout, each row bound by an
 * InsurancesOrderViewHolder that is given this adapter. Its only state is an editable flag that
 * starts true and is changed by setEditable.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean.InsurancesOrder;

public class InsurancesOrderAdapter extends YunBaseAdapter<InsurancesOrder>{
	
	boolean editable=true;

	public InsurancesOrderAdapter(Context context) {
		super(context);
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_insurance_order;
	}

	@Override
	public ItemRenderer<InsurancesOrder> getNewHolder(int position) {
		return new InsurancesOrderViewHolder(this);
	}
	
	

}
