/*
 * Renders one entry of the airport city list, where each row is either a first-letter heading or a
 * city name. The owning adapter's view type for the position decides which one. initHolder looks
 * up both text views and must run before loadData, which casts the item to CityAirportBean and
 * binds it.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.pro.CityAirportBean;

/**
 * 机场城市列表项
 */
class AirportAttrHolder extends ItemRenderer {
  final DialogAirportAttrAdapter adapter;
  TextView letterView;  // 首字母标题
  TextView cityView;    // 城市名称

  AirportAttrHolder(DialogAirportAttrAdapter adapter){
    this.adapter = adapter;
  }
  public void bindAirport(CityAirportBean bean, int position) {
    // Each branch sets both visibilities, so the row shows exactly one view whatever state an
    // earlier binding left it in.
    if (adapter.getItemViewType(position) == adapter.titleType) {
      letterView.setVisibility(View.VISIBLE);
      cityView.setVisibility(View.GONE);
      letterView.setText(bean.firstLetter);
    } else {
      letterView.setVisibility(View.GONE);
      cityView.setVisibility(View.VISIBLE);
      cityView.setText(bean.city);
    }
  }

  @Override
  public void initHolder(View convertView, int position) {
    cityView = (TextView) convertView.findViewById(R.id.tv_dialog_list);
    letterView = (TextView) convertView.findViewById(R.id.tv_dialog_list_title);
  }

  @Override
  public void loadData(Object data, int position) {
    bindAirport((CityAirportBean) data, position);
  }
}
