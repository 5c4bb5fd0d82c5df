/*
 * Cancel-button handler for the not-found notice; it only dismisses the NoticeDialog passed in.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.dialog.NoticeDialog;

class AirportNotFoundCancelListener implements View.OnClickListener {
  final NoticeDialog dialog;
  final AirportNotFoundClickListener parent;

  AirportNotFoundCancelListener(AirportNotFoundClickListener parent, NoticeDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
