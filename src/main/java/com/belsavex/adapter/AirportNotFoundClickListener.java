/*
 * Opens a NoticeDialog when the user reports that the wanted entry is missing from the airport
 * list. The title and message embed the list's title text as it reads at click time. Both buttons
 * get listeners that hold this same dialog, so either button can dismiss it.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.R;
import com.belsavex.dialog.NoticeDialog;

class AirportNotFoundClickListener implements View.OnClickListener {
  final DialogAirportList airportList;

  AirportNotFoundClickListener(DialogAirportList airportList) {
    this.airportList = airportList;
  }

  @Override
  public void onClick(View v) {
    NoticeDialog dialog = new NoticeDialog(airportList.context);
    dialog.setTextColors(
        airportList.context.getResources().getColor(R.color.font_black_light),
        airportList.context.getResources().getColor(R.color.font_gray),
        airportList.context.getResources().getColor(R.color.font_gray_dark),
        airportList.context.getResources().getColor(R.color.font_blue));
    dialog.showNotice("找不到" + airportList.titleText.getText().toString(),
        "系统中可能暂时没有您的"+airportList.titleText.getText().toString()+"选择,具体处理方式您可以咨询示例客服。", "取消",
        "联系客服", new AirportNotFoundCancelListener(this, dialog),
        new AirportNotFoundServiceListener(this, dialog));
  }
}
