/*
 * Lists contact records with one shared row layout, each bound by a ContactRecordViewHolder that
 * is given this adapter. Its only state is three settings changed by the setters: an editable flag
 * that starts true, a map from integer keys to contact names, and a selectable flag that starts
 * false.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean;

import java.util.Map;

public class ContactRecodeAdapter extends YunBaseAdapter<ContactRecodeBean.ContactRecode>{
	
	boolean editable=true;
	
	Map<Integer, String> contactNames;
	
	boolean selectable;
	
	public ContactRecodeAdapter(Context context) {
		super(context);
	}
	
	/**
	 * The map is kept by reference, not copied, so later changes the caller makes to it show
	 * through.
	 */
	public void setContactNames(Map<Integer, String> contactNames) {
		this.contactNames = contactNames;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_contact_recode;
	}

	@Override
	public ItemRenderer<ContactRecodeBean.ContactRecode> getNewHolder(
			int position) {
		return new ContactRecordViewHolder(this);
	}
	
	
	

}
