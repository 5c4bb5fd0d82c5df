/*
 * Receives the WeChat pay result broadcast registered in ThirdPayHelper.startWeixinPay. It maps
 * the code extra to the callback and button state, then unregisters itself after one delivery.
 */
package com.dradera.pay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver {

        final ThirdPayHelper helper;

        PayResultReceiver(ThirdPayHelper pThis) {
            this.helper = pThis;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // A missing code extra reads as -1 and is reported as a failure.
                int code = intent.getIntExtra("code", -1);
                if (code == 0) {
                    helper.callback.Success("支付成功");
                    helper.payButton.setEnabled(false);

                } else {
                    helper.payButton.setEnabled(true);
                    helper.callback.Fail("支付失败");
                    if (code != -2) {
                        helper.logPayError("" + code);
                    } else {
                        helper.logPayError("" + code);
                    }
                }

            }
            // Runs even for a null intent, so each registration handles one result; a further
            // WeChat payment must register again.
            helper.activity.unregisterReceiver(helper.resultReceiver);
        }
    }
