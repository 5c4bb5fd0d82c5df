/*
 * Receives the jm.GetMessage response for the message detail screen. On failure it runs the
 * inherited handling and then finishes the activity. On success it parses the data into a
 * MessageBean and renders it through myInitData.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.MessageBean;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;

class ACE_MsgDetailLoadCallback extends ProgressCallback {
    final ACE_MsgDetail detail;

    ACE_MsgDetailLoadCallback(ACE_MsgDetail msgDetail, JumiBaseActivity activity, String s) {
        super(activity, s);
        detail = msgDetail;
    }

    @Override
    public void onFailed(NetResponseBean responseBean) {
        super.onFailed(responseBean);
        detail.finish();
    }

    @Override
    public void onSucceed(NetResponseBean responseBean) {
        MessageBean msgbean = GsonUtil.fromJson3(responseBean.getData(), MessageBean.class);
        detail.myInitData(msgbean);
        // Broadcasts the config-update action only when the screen was opened by id with isGetRead
        // set.
        if (detail.isUpdateConfig)
            CommonUtils.sendLocalAction(detail, "android_action_update_config_setting");
    }
}
