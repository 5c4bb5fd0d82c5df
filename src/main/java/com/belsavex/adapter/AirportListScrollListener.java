/*
 * Keeps the letter index and the floating letter hint of DialogAirportList in step with the list
 * as it scrolls. It reads the first letter of the topmost visible CityAirportBean.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.bean.pro.CityAirportBean;
import com.belsavex.widget.LetterIndexView;

/**
 * 机场列表滚动监听器
 */
class AirportListScrollListener implements AbsListView.OnScrollListener {
  final DialogAirportList airportList;

  AirportListScrollListener(DialogAirportList airportList) {
    this.airportList = airportList;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Does nothing when no adapter is set or the list is empty, because getItem(firstVisibleItem)
    // needs an item to exist.
    if (airportList.listView.getAdapter() != null && totalItemCount > 0) {
      String firstLetter =
          ((CityAirportBean) ((YunBaseAdapter) airportList.listView.getAdapter()).getItem(
              firstVisibleItem)).firstLetter;
      // The selected letter follows the list only while LetterIndexView.isTouching is false.
      if (!LetterIndexView.isTouching) {
        airportList.updateSelectedLetter(firstLetter);
      }
      if (!TextUtils.isEmpty(firstLetter)) {
        airportList.toastText.setText(firstLetter);
      }
    }
  }
}
