/*
 * Callback that receives the AirportBean the user picked.
 */
package com.belsavex.adapter;

import com.belsavex.bean.pro.AirportBean;

/**
 * 机场选择监听器
 */
public interface AirportSelectListener {
  void onAirportSelected(AirportBean newAirport);
}
