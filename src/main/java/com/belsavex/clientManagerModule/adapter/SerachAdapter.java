/*
 * Lists plain strings with one row layout bound by SerachHolder. It caches the context's Resources
 * for the holders and keeps a hideArrow flag, false until set, which decides whether each row
 * shows a right arrow.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;

public class SerachAdapter extends YunBaseAdapter<String> {

	boolean hideArrow;
	Resources resources;

	public SerachAdapter(Context context) {
		super(context);
		resources = context.getResources();
	}

	public void setHideArrow(boolean hideArrow) {
		this.hideArrow = hideArrow;
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_client_serach;
	}

	@Override
	public ItemRenderer<String> getNewHolder(int position) {
		return new SerachHolder(this);
	}

}
