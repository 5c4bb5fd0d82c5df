/*
 * Click handler that dismisses the airport list dialog it was built with.
 */
package com.belsavex.adapter;

import android.view.View;

/**
 * 点击关闭机场列表
 */
class AirportListCloseListener implements View.OnClickListener {
  final DialogAirportList airportList;

  AirportListCloseListener(DialogAirportList airportList) {
    this.airportList = airportList;
  }

  @Override
  public void onClick(View v) {
    airportList.dismiss();
  }
}
