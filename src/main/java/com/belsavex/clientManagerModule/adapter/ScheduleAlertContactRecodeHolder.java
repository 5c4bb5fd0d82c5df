/*
 * Binds one schedule-alert row. initHolder looks up the row's views, then loadData passes each
 * alert to bind, which fills in the time, visit type, name and content and wires the edit and over
 * buttons. Each button is tagged with the row position so that the click listeners can tell the
 * adapter's listener which row was pressed. The first row gets larger top margins than the rest.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.utils.CommonUtils;

import java.util.Date;

class ScheduleAlertContactRecodeHolder extends ItemRenderer {
  private ImageView circleView;
  private LinearLayout contentLayout;
  private TextView contentView;
  private Button editButton;
  private TextView methodView;
  private TextView nameView;
  private Button overButton;
  private TextView timeView;
  /**
   * Held so the click listeners can reach the adapter's listener and so the margins can use its
   * context.
   */
  final ScheduleAlertContactRecodeAdapter adapter;

  ScheduleAlertContactRecodeHolder(ScheduleAlertContactRecodeAdapter adapter) {
    super();
    this.adapter = adapter;
  }
  
  // top margins in dp for the circle, the time and the content
  private void applyMargins(int t1, int t2, int t3)
  {
    // The casts require the circle and time views to sit in a RelativeLayout and the content block
    // in a LinearLayout; dp values become pixels through the adapter's context.
    RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams)this.circleView.getLayoutParams();
    circleParams.topMargin = CommonUtils.dpToPx(this.adapter.mContext, t1);
    this.circleView.setLayoutParams(circleParams);
    RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams)this.timeView.getLayoutParams();
    timeParams.topMargin = CommonUtils.dpToPx(this.adapter.mContext, t2);
    this.timeView.setLayoutParams(timeParams);
    LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)this.contentLayout.getLayoutParams();
    contentParams.topMargin = CommonUtils.dpToPx(this.adapter.mContext, t3);
    this.contentLayout.setLayoutParams(contentParams);
  }
  
  public void bind(ScheduleAlert alert, int position)
  {
    // getBeginTime must be a millisecond timestamp in decimal text; anything else throws
    // NumberFormatException.
    this.timeView.setText(CommonUtils.getDateFormat("HH:mm").format(new Date(Long.parseLong(alert.getBeginTime()))));
    this.methodView.setText(CommonUtils.getVisitTypeName(alert.getContactTypeId()));
    this.nameView.setText(alert.getCustomerName());
    this.contentView.setText(alert.getContent());
    this.editButton.setTag(Integer.valueOf(position));
    // New listener objects are made on every bind, and they read the position from the tag rather
    // than from a captured variable.
    this.editButton.setOnClickListener(new ScheduleAlertEditClickListener(this));
    this.overButton.setTag(Integer.valueOf(position));
    this.overButton.setOnClickListener(new ScheduleAlertOverClickListener(this));
    // Both branches set all three margins, so a row reused at another position does not keep the
    // first row's spacing.
    if (position == 0)
    {
      applyMargins(10, 23, 15);
      return;
    }
    applyMargins(0, 14, 0);
  }
  
  @Override
  public void initHolder(View view, int position)
  {
    this.timeView = ((TextView)view.findViewById(R.id.item_tv_time));
    this.circleView = ((ImageView)view.findViewById(R.id.item_cir));
    this.contentLayout = ((LinearLayout)view.findViewById(R.id.item_ll_content));
    this.methodView = ((TextView)view.findViewById(R.id.item_tv_method));
    this.nameView = ((TextView)view.findViewById(R.id.item_tv_name));
    this.contentView = ((TextView)view.findViewById(R.id.item_tv_content));
    this.editButton = ((Button)view.findViewById(R.id.item_edit));
    this.overButton = ((Button)view.findViewById(R.id.item_over));
  }
  
  @Override
  public void loadData(Object data, int position)
  {
    bind((ScheduleAlert)data, position);
  }
}
