/*
 * Renders one contact-history row in a timeline layout. initHolder caches the row's views, and
 * loadData casts the item to ContactRecodeBean.ContactRecode. bindData uses the adapter's editable
 * flag, its contactNames list and the position to decide whether the row starts a new group. It
 * then calls setMargins to space out the circle, time and content for a group start or to tighten
 * them otherwise. The customer name and divider are filled only when the adapter is selectable.
 */
package com.belsavex.clientManagerModule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

class ContactRecordViewHolder extends ItemRenderer {

    private TextView dateView;
    private View divider;
    private TextView nameView;
    private ImageView circleView;
    private TextView timeView;
    private TextView methodView;
    private TextView contentView;
    private LinearLayout contentLayout;

    final ContactRecodeAdapter adapter;

    ContactRecordViewHolder(ContactRecodeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置各控件的上边距并显示时间
     *
     * @param circleMargin  cir图片的上边距
     * @param timeMargin    time的上边距
     * @param contentMargin 内容区域的上边距
     * @param time          显示的时间
     */
    private void setMargins(int circleMargin, int timeMargin, int contentMargin, String time) {
        AppLogger.logDebug("time-->" + time);
        RelativeLayout.LayoutParams circleParams = //
                (RelativeLayout.LayoutParams) circleView.getLayoutParams();
        // dpToPx converts the dp value with the adapter's context, so the margin scales with
        // screen density; setLayoutParams is called again so the changed margin takes effect.
        circleParams.topMargin = CommonUtils.dpToPx(adapter.mContext, circleMargin);
        circleView.setLayoutParams(circleParams);

        RelativeLayout.LayoutParams timeParams =   //
                (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        timeParams.topMargin = CommonUtils.dpToPx(adapter.mContext, timeMargin);
        timeView.setLayoutParams(timeParams);
        timeView.setText(time);

        LinearLayout.LayoutParams contentParams =  //
                (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.topMargin = CommonUtils.dpToPx(adapter.mContext, contentMargin);
        contentLayout.setLayoutParams(contentParams);
    }

    public void bindData(final ContactRecodeBean.ContactRecode bean, final int position) {
        // In editable mode contactNames is read by position. A non-empty entry is a group header:
        // it is shown in dateView and the row gets the wide margins 10/17/15. An empty entry hides
        // the header and uses 0/8/0.
        if (adapter.editable) {
            if (!TextUtils.isEmpty(adapter.contactNames.get(position))) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(adapter.contactNames.get(position));
                setMargins(10, 17, 15, bean.Time);
            } else {
                dateView.setVisibility(View.GONE);
                setMargins(0, 8, 0, bean.Time);
            }
        } else {
            dateView.setVisibility(View.GONE);
            // Otherwise no header is shown and only the first row gets the wide spacing. For
            // example, position 0 uses 10/17/15 and position 3 uses 0/8/0.
            if (0 == position) {
                setMargins(10, 17, 15, bean.Time);
            } else {
                setMargins(0, 8, 0, bean.Time);
            }
        }

        methodView.setText(bean.ContactTypeName);
        contentView.setText(bean.FollowUpContent);

        // The name and divider are touched only when selectable is set; otherwise they keep the
        // state left by the layout or by an earlier bind of this reused row.
        if (adapter.selectable) {
            nameView.setText(bean.CustomerName);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initHolder(View view, int position) {
        dateView = (TextView) view.findViewById(R.id.item_tv_date);
        divider = view.findViewById(R.id.item_div);
        nameView = (TextView) view.findViewById(R.id.item_tv_name);
        circleView = (ImageView) view.findViewById(R.id.item_cir);
        timeView = (TextView) view.findViewById(R.id.item_tv_time);
        methodView = (TextView) view.findViewById(R.id.item_tv_method);
        contentView = (TextView) view.findViewById(R.id.item_tv_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.item_ll_content);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((ContactRecodeBean.ContactRecode) data, position);
    }
}
