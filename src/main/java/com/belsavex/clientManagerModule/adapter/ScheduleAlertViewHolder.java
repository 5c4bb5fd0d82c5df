/*
 * Renders one schedule alert in a timeline: start time, visit type, customer name, content, and
 * edit and over buttons. Both buttons carry the row position as their tag and report taps to the
 * adapter's ScheduleAlertClickListener. The edit button goes through
 * ScheduleAlertLeftClickListener, and the over button uses an inline listener that calls
 * onRigthClick. setMargins then spaces the first row wider than the rest.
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

class ScheduleAlertViewHolder extends ItemRenderer {

    private TextView timeView;
    private ImageView circleView;
    private LinearLayout contentLayout;
    private TextView methodView;
    private TextView nameView;
    private TextView contentView;
    private Button editButton;
    private Button overButton;


    final ScheduleAlertAdapter adapter;

    ScheduleAlertViewHolder(ScheduleAlertAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Converts each dp margin with the adapter's context and writes the layout params back, so the
     * circle, time and content move together.
     */
    private void setMargins(int circleMargin, int timeMargin, int contentMargin) {
        RelativeLayout.LayoutParams circleParams = //
                (RelativeLayout.LayoutParams) circleView.getLayoutParams();
        circleParams.topMargin = CommonUtils.dpToPx(adapter.mContext, circleMargin);
        circleView.setLayoutParams(circleParams);

        RelativeLayout.LayoutParams timeParams =   //
                (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        timeParams.topMargin = CommonUtils.dpToPx(adapter.mContext, timeMargin);
        timeView.setLayoutParams(timeParams);

        LinearLayout.LayoutParams contentParams =  //
                (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.topMargin = CommonUtils.dpToPx(adapter.mContext, contentMargin);
        contentLayout.setLayoutParams(contentParams);
    }

    public void bindData(final ScheduleAlert bean, final int position) {
        // getBeginTime must hold epoch milliseconds as a decimal string, because Long.parseLong
        // throws NumberFormatException for null or non-numeric text. The result is shown in
        // 24-hour HH:mm form.
        timeView.setText(CommonUtils.getDateFormat("HH:mm").//
                format(new Date(Long.parseLong(bean.getBeginTime()))));
        methodView.setText(CommonUtils.getVisitTypeName(bean.getContactTypeId()));
        nameView.setText(bean.getCustomerName());
        contentView.setText(bean.getContent());

        // The tag is reset on every bind, so a reused button reports its current row rather than
        // the one it was first bound to.
        editButton.setTag(position);
        editButton.setOnClickListener(new ScheduleAlertLeftClickListener(this));

        overButton.setTag(position);
        overButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ScheduleAlertClickListener listener = adapter.listener;
                if (listener != null) {
                    // This local position shadows the bound parameter; reading it from the tag
                    // keeps the reported value in step with the latest bind.
                    int position = (Integer) v.getTag();
                    listener.onRigthClick(v, position);
                }
            }
        });

        // Position 0 gets 10/23/15 dp for the circle, time and content; every other row gets
        // 0/12/0.
        if (0 == position) {
            setMargins(10, 23, 15);
        } else {
            setMargins(0, 12, 0);
        }
    }

    @Override
    public void initHolder(View view, int position) {
        timeView = (TextView) view.findViewById(R.id.item_tv_time);
        circleView = (ImageView) view.findViewById(R.id.item_cir);
        contentLayout = (LinearLayout) view.findViewById(R.id.item_ll_content);
        methodView = (TextView) view.findViewById(R.id.item_tv_method);
        nameView = (TextView) view.findViewById(R.id.item_tv_name);
        contentView = (TextView) view.findViewById(R.id.item_tv_content);
        editButton = (Button) view.findViewById(R.id.item_edit);
        overButton = (Button) view.findViewById(R.id.item_over);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((ScheduleAlert) data, position);
    }
}
