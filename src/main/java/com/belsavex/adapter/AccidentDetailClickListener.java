/*
 * Handles a click on one payment-order row: it opens the accident detail screen for that row's
 * insurance number, with the view type, and sends the same number as a MY_BDLP event to two
 * analytics agents.
 */
package com.belsavex.adapter;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.activities.ACE_AccidentDetail;
import com.belsavex.base.JumiBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AccidentDetailClickListener implements View.OnClickListener {
    final PaymentOrderViewHolder holder;
    /**
     * Captured when the listener is made; onClick reads dataList at this index, so the index must
     * still be valid when the click arrives.
     */
    final int position;

    AccidentDetailClickListener(PaymentOrderViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        JumiBaseActivity mContext = (JumiBaseActivity) holder.owner.mContext;
        mContext.putExtra("type", holder.owner.viewType);
        mContext.putExtra("data", holder.owner.dataList.get(position).InsureNum);
        mContext.startActivity(ACE_AccidentDetail.class, ANIM_TYPE.RIGHT_IN);
        //友盟统计
        HashMap<String, String> map = new HashMap<>();
        // Both agents get the same event id and the same map, so their reports match.
        map.put("InsureNum", holder.owner.dataList.get(position).InsureNum);
        StatisticsAgent.onEventWithParams(holder.owner.mContext, "MY_BDLP", map);
        MobclickAgent.onEvent(holder.owner.mContext, "MY_BDLP", map);
    }
}
