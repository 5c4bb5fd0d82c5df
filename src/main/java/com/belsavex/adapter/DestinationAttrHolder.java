/*
 * Renders a row of the country/city list as either an initial-letter heading or a selectable
 * destination. The owning adapter's view type for the position picks which. Item rows take their
 * selected state from the bean and get a SelectToggleListener for that bean.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.pro.Destination;

/**
 * 国家/城市区域
 */
class DestinationAttrHolder extends ItemRenderer{
  final DialogDestnAttrAdapter adapter;
  TextView textView;
  TextView titleView;

  DestinationAttrHolder(DialogDestnAttrAdapter adapter){
    this.adapter = adapter;
  }

  public void bindDestination(Destination destination, int position) {
    if (adapter.getItemViewType(position) == adapter.titleType) {
      titleView.setVisibility(View.VISIBLE);
      textView.setVisibility(View.GONE);
      titleView.setText(destination.Initial);
    } else {
      titleView.setVisibility(View.GONE);
      textView.setVisibility(View.VISIBLE);
      // For a CName of "A" and an EName of "B", the row reads "A (B)".
      textView.setText(destination.CName + " (" + destination.EName + ")");
      textView.setSelected(destination.IsSelected);
      // Each bind replaces any earlier listener, so a reused view toggles the destination it now
      // shows.
      textView.setOnClickListener(new SelectToggleListener(this,destination));
    }
  }

  @Override
  public void initHolder(View convertView, int position) {
    textView = (TextView) convertView.findViewById(R.id.tv_dialog_list);
    titleView = (TextView) convertView.findViewById(R.id.tv_dialog_list_title);
  }

  @Override
  public void loadData(Object data, int position) {
    bindDestination((Destination) data,position);
  }
}
