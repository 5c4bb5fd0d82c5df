/*
 * Shows airports as plain text rows for DialogAirportList: CommonAdapter hands each item to
 * convert, which writes the airport name into tv_dialog_list.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.CommonAdapter;
import com.dradera.mobile.core.adapter.ViewHolder;
import com.belsavex.R;
import com.belsavex.bean.pro.AirportBean;

import java.util.List;

/**
 * 机场列表
 */
class AirportListAdapter extends CommonAdapter {
  final DialogAirportList airportList;

  AirportListAdapter(DialogAirportList airportList, Context context, int layoutId,
      List datas) {
    super(context, layoutId, datas);
    this.airportList = airportList;
  }

  protected void convertAirport(ViewHolder holder, AirportBean airport) {
    holder.setText2(R.id.tv_dialog_list, airport.airportName);
  }

  @Override
  protected void convert(ViewHolder holder, Object item) {
    // Every element of datas must be an AirportBean, or this cast throws ClassCastException.
    convertAirport(holder, (AirportBean) item);
  }
}
