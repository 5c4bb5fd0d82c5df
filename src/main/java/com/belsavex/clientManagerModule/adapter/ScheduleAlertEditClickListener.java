/*
 * Forwards an edit-button click to the holder's adapter listener with the row position stored in
 * the view's tag; when no listener is set, the click does nothing.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class ScheduleAlertEditClickListener implements View.OnClickListener
{
  final ScheduleAlertContactRecodeHolder holder;
  
  ScheduleAlertEditClickListener(ScheduleAlertContactRecodeHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.holder.adapter.listener != null) {
      this.holder.adapter.listener.onEditClick(view, ((Integer)view.getTag()).intValue());
    }
  }
}
