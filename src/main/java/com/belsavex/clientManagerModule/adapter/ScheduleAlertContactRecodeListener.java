/*
 * A callback for the edit and over buttons; each method receives the clicked view and the row
 * position.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

public abstract interface ScheduleAlertContactRecodeListener {
  void onEditClick(View view, int position);
  void onOverClick(View view, int position);
}
