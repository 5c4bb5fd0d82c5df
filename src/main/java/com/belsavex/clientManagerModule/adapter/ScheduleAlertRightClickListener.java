/*
 * Relays a click to the listener of the holder's adapter through onRigthClick, using the Integer
 * position tagged on the view; with no listener, nothing happens.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class ScheduleAlertRightClickListener implements View.OnClickListener
{
  final ScheduleAlertViewHolder holder;
  
  ScheduleAlertRightClickListener(ScheduleAlertViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.holder.adapter.listener != null) {
      this.holder.adapter.listener.onRigthClick(view, ((Integer)view.getTag()).intValue());
    }
  }
}
