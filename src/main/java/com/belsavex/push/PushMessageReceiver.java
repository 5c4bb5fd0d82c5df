/*
 * Receives the push SDK's broadcasts and dispatches on the integer "action" extra. When a client
 * id arrives, it is kept in JumiApplication.GETTUI_CLIENTID and registered with the server through
 * VolleyHelper; PushRegisterCallback stores the id in preferences on success. When a message
 * arrives, a feedback receipt is sent for its task and message ids. The payload bytes are then
 * parsed by PushBeanParser, and PushNotifier shows a notification only for beans that have a
 * target page.
 */
package com.belsavex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;
import com.igexin.sdk.PushManager;
import com.belsavex.base.JumiApplication;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.push.bean.PushBean;
import com.belsavex.utils.AppPreferences;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * 执行网络请求，注册客户端
     */
    public void registerClient(){
        // 已登录，并且本地未保存个推ClientId时，向服务器注册
        if (AppPreferences.getInstance().isLoggedIn() && TextUtils.isEmpty(AppPreferences.getInstance().getGetuiClientId())) {
            BeanHashMap map = new BeanHashMap();
            map.put("ClientId", JumiApplication.GETTUI_CLIENTID);
            // PartnerId is sent as a number, so the stored user tag must be a decimal integer
            // string, or Integer.parseInt throws NumberFormatException.
            map.put("PartnerId", Integer.parseInt(AppPreferences.getInstance().getUsertag()));
            RequestParams params = new RequestParams();
            params.setArgs(GsonUtil.toJson(map));
            params.setMethod("jm.RegisterAppClient");
            // Registration happens at most once per stored id. Success saves the id, and the
            // isEmpty check above then skips later calls; a failure saves nothing, so the next
            // client-id broadcast retries.
            VolleyHelper.execute(params, new PushRegisterCallback(this,null));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // The intent must carry an extras bundle. A missing "action" key reads as 0 and falls to
        // the default case, which does nothing.
        switch (bundle.getInt("action")) {
            case 10002:
                // 获取到个推ClientId
                JumiApplication.GETTUI_CLIENTID = bundle.getString("clientid");
                registerClient();
                break;
            case 10001:
                // json格式的消息体的处理
                String appid = bundle.getString("appid");
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String log = new String(payload);
                PushBean pushBean = PushBeanParser.parsePushBean(log);
                // A null targetPage comes from a URL the helper rejected, so such pushes are
                // dropped without a notification.
                if (pushBean != null && pushBean.targetPage != null) {
                    PushNotifier.showNotification(context, pushBean);
                }

                break;
            default:
                break;
        }
    }
}
