/*
 * Shows family members with one row layout in which a single row, position 0 by default, is marked
 * selected. That row's text view gets an up arrow and its tagged companion view is shown; every
 * other row gets a down arrow and has the companion view hidden. A FamilyMemberItemListener can
 * also be stored.
 */
package com.belsavex.clientManagerModule.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.clientManagerModule.dao.FamilyMember;

public class FamilyMemberAdapter extends YunBaseAdapter<FamilyMember> {
     private int selectedPosition = 0;
	FamilyMemberItemListener listener;
	private Context context;

	public FamilyMemberAdapter(Context context) {
		super(context);
		this.context=context;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// All rows are redrawn so that both the old and the new selected row update their arrows.
		notifyDataSetChanged();
	}
	/**
	 * 修改箭头和列表的显示状态
	 * @param textView
	 * @param position
	 */
	public void updateArrow(TextView textView,int position){
		  boolean isShow = true;
	      if(position==selectedPosition){
	    	   isShow = false;
	    	   setArrowState(textView,isShow);
	      }else{
	    	  setArrowState(textView,isShow);
	      }
	}
	
	public void setArrowState(TextView textView,boolean show){
		  // The text view's tag must already hold the view to show or hide; a missing tag fails
		  // here.
		  View view = (View) textView.getTag();
		  Resources resources = context.getResources();
           Drawable drawable;
    	   if(show){
    		   drawable = resources.getDrawable(R.drawable.dradera_gral_jiantou_down);
    		   view.setVisibility(View.GONE);
    	   }else{
    		   drawable= resources.getDrawable(R.drawable.dradera_gral_jiantou_up);	   
    		   view.setVisibility(View.VISIBLE);
    	   }	   
    	   // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
    	   // minimum size first.
    	   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    	   textView.setCompoundDrawables(null, null, drawable, null);
	}

	public void setListener(FamilyMemberItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_familymember;
	}

	@Override
	public ItemRenderer<FamilyMember> getNewHolder(int position) {
		return new FamilyMemberViewHolder(this);
	}

}
