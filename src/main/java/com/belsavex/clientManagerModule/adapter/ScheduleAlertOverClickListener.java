/*
 * Passes an over-button click on to the adapter's listener as onOverClick with the Integer
 * position from the view's tag, and ignores the click when no listener is set.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class ScheduleAlertOverClickListener implements View.OnClickListener
{
  final ScheduleAlertContactRecodeHolder holder;
  
  ScheduleAlertOverClickListener(ScheduleAlertContactRecodeHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.holder.adapter.listener != null) {
      this.holder.adapter.listener.onOverClick(view, ((Integer)view.getTag()).intValue());
    }
  }
}
