/*
 * Starts a WeChat or Alipay payment for an order and routes its result to a PayResultCallback
 * while toggling the pay button. startPay records the order id and pay info for logging. WeChat
 * builds a PayReq and waits for a result broadcast; Alipay launches a thread whose result reaches
 * PayResultHandler. Both result paths read the package-visible fields activity, payButton,
 * callback and resultReceiver directly. Pay-start and pay-error events go out as analytics maps
 * only when the activity is a JumiBaseActivity.
 */
package com.dradera.pay.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dradera.pay.alipay.AlipayLauncher;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.domain.WeixinPayBean;
import com.belsavex.network.netBean.PayGateway;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ThirdPayHelper {

    /**
     * Set by each startPay call and read by both log methods, so a later startPay changes what an
     * earlier payment's error log reports.
     */
    private String orderId;
    private String payInfo;

    Activity activity;

    private Context context;

    /**
     * Built with the helper, so it binds to the looper of the thread that constructs it; Alipay
     * results are handled there.
     */
    Handler resultHandler = new PayResultHandler(this);
    /**
     * A single instance, registered for each WeChat payment and unregistered by itself in
     * onReceive.
     */
    BroadcastReceiver resultReceiver = new PayResultReceiver(this);

    View payButton;

    PayResultCallback callback;

    public ThirdPayHelper(Activity pActivity, View pPayButton, PayResultCallback pCallback) {
        this.payButton = pPayButton;
        this.callback = pCallback;
        this.activity = pActivity;
        context = this.activity.getBaseContext();
    }

    /**
     * 调起微信支付
     */
    private void startWeixinPay(String tnNum) {

        WeixinPayBean mWeinxinPay = null;
        try {
            // On a parse failure the exception is only printed and mWeinxinPay stays null, so no
            // request is sent and no callback fires.
            mWeinxinPay = WeixinPayBean.parser(tnNum);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, WeixinPayBean.appid, false);

        // Checked before the parse result, so a missing WeChat app shows the toast even when the
        // pay info did not parse.
        if (!msgApi.isWXAppInstalled()) {
            Toast toast = Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_SHORT);
            toast.setText("请安装微信客户端");
            toast.show();
        } else if (mWeinxinPay != null) {

            PayReq request = new PayReq();
            request.appId = WeixinPayBean.appid;
            request.partnerId = mWeinxinPay.partnerId;
            request.prepayId = mWeinxinPay.prepayId;
            request.packageValue = mWeinxinPay.packageValue;
            request.nonceStr = mWeinxinPay.noncestr;
            request.timeStamp = mWeinxinPay.timestamp;
            request.sign = mWeinxinPay.appSignature;
            // Registered before sendReq so the receiver is listening when the result broadcast
            // arrives; PayResultReceiver removes it after one result.
            activity.registerReceiver(resultReceiver, new IntentFilter("com.belsavex" + ".pay.action_result"));
            msgApi.registerApp(WeixinPayBean.appid);
            msgApi.sendReq(request);
        }
    }


    final void logPayError(String resultCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The message is the localized prefix followed by orderId/payInfo/resultCode, e.g. prefix
        // + "A1/info/6001".
        map.put("message", activity.getString(R.string.zfrz_zfsb)+ this.orderId + "/" +
                this.payInfo + "/" + resultCode);
        if (activity instanceof JumiBaseActivity) {
            ((JumiBaseActivity) activity).mobClickEventMap("ZFRZ", map);
            ((JumiBaseActivity) activity).draderaClickEventMap("ZFRZ", map);
        }
    }

    private void logPayStart(String payType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("message", activity.getString(R.string.zfrx_zfrx) + orderId + "/" + payInfo + "/" + payType);
        if (activity instanceof JumiBaseActivity) {
            ((JumiBaseActivity) activity).mobClickEventMap("ZFRZ", map);
            ((JumiBaseActivity) activity).draderaClickEventMap("ZFRZ", map);
        }
    }

    public void startPay(String pPayInfo, String pPayType, String pOrderId) {
        this.orderId = pOrderId;
        this.payInfo = pPayInfo;
        logPayStart(pPayType);
        // pPayType must not be null; a type matching neither gateway constant only writes the
        // start log and starts nothing.
        if (pPayType.equals(PayGateway.WXPAY))
        {
            startWeixinPay(pPayInfo);
        }else
        {

            if (pPayType.equals(PayGateway.APLIPAY))
            {
                AlipayLauncher.pay(pPayInfo, activity, resultHandler);
            }

            }

    }

    /**
     * Same as startPay; some callers use this name.
     */
    public void pay(String pPayInfo, String pPayType, String pOrderId) {
        startPay(pPayInfo, pPayType, pOrderId);
    }
}
