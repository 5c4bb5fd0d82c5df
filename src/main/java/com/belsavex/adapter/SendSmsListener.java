/*
 * Builds a renewal reminder SMS for the client stored as the button's tag and sends it to the
 * client's contact number through the hosting activity.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.api.netBean.ExpireClientBean;

class SendSmsListener implements View.OnClickListener {
    final ExpireClientViewHolder holder;

    SendSmsListener(ExpireClientViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        ExpireClientBean.ExpireClient client = (ExpireClientBean.ExpireClient) v.getTag();

        if (holder.owner.mContext instanceof JumiBaseActivity) {
            // The text ends with the adapter's notice, which is empty without a remark, and the
            // deadline comes from formatDate, so it can be blank.
            String content = "亲爱的" + client.Applicant + "：" +
                    "您购买的\"" + client.ProdName + "\" 即将到期，" +
                    "续保截止日期为" + holder.owner.formatDate(client.LastEndDate) + "。" +
                    holder.owner.notice;
            ((JumiBaseActivity) holder.owner.mContext).sendSMS(client.ContactMob, content);
        }
    }
}
