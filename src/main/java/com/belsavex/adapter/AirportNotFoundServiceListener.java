/*
 * Handler for the contact-service button of the not-found notice. It dials the hotline from the
 * string resources, but only when the list's context is a JumiBaseActivity.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.dialog.NoticeDialog;

class AirportNotFoundServiceListener implements View.OnClickListener {
  final NoticeDialog dialog;
  final AirportNotFoundClickListener parent;

  AirportNotFoundServiceListener(AirportNotFoundClickListener parent, NoticeDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (parent.airportList.context instanceof JumiBaseActivity) {
      ((JumiBaseActivity) parent.airportList.context).callPhone(
          parent.airportList.context.getString(R.string.jumi_hot_line_phone));
    }
    // This runs whether or not a call was started, so the dialog closes either way.
    dialog.dismiss();
  }
}
