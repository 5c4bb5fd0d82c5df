/*
 * List row renderer for messages. initHolder caches the title and time views, loadData casts each
 * item to MessageBean, and bind colours the title by read state and fills both texts.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.bean.user.MessageBean;

class MessageItemHolder extends ItemRenderer {

    final SysMsgOrUserMsgAdapter adapter;

    MessageItemHolder(SysMsgOrUserMsgAdapter adapter){
        this.adapter = adapter;
    }

    private TextView titleText;
    private TextView timeText;

    public void bind(MessageBean bean,int position){
        // Both branches set a colour because a recycled row still carries the colour of the
        // message it showed before.
        if (bean.isRead){
            titleText.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_gray_dark));
        }else{
            titleText.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_black_light));
        }
        titleText.setText(bean.title);
        timeText.setText(bean.createTime);
    }

    @Override
    public void initHolder(View v, int itemViewType) {
        titleText = (TextView) v.findViewById(R.id.msg_tv_title);
        timeText = (TextView) v.findViewById(R.id.msg_tv_alert);
    }

    @Override
    public void loadData(Object item, int position) {
        bind((MessageBean) item, position);
    }
}
