/*
 * Handles the message AlipayPayThread posts: it parses the Alipay status code and re-enables the
 * helper's pay button. It then reports the outcome through the helper's callback and logs
 * failures. After success the button is left disabled.
 */
package com.dradera.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.dradera.pay.alipay.PayResultCodes;

class PayResultHandler extends Handler {

        final ThirdPayHelper helper;

        PayResultHandler(ThirdPayHelper pThis) {
            helper = pThis;
        }

        @Override
        public void handleMessage(Message msg) {

            // Only messages whose string form mentions memo or result are processed; anything else
            // is dropped without a callback.
            String resultInfo = msg.toString();
            if (resultInfo.contains("memo") || resultInfo.contains("result")) {
                final int resultCode = PayResultCodes.parseResultCode(msg.obj.toString());
                // Enabled before the switch so every outcome leaves the button clickable except
                // 9000, which disables it again.
                helper.payButton.setEnabled(true);

                switch (resultCode) {
                    case 4000:
                        helper.callback.Fail(PayResultCodes.getMessage("4000"));
                        helper.logPayError("4000");
                        break;
                    case 6001:
                        helper.callback.Fail(PayResultCodes.getMessage("6001"));
                        helper.logPayError("6001");
                        break;
                    case 6002:
                        helper.logPayError("6002");
                        helper.callback.Fail(PayResultCodes.getMessage("6002"));
                        break;
                    // Only 9000 counts as success; 8000 and every unlisted code fall to default
                    // and are reported as failure.
                    case 9000:
                        helper.callback.Success("支付成功");
                        helper.payButton.setEnabled(false);
                        break;
                    default:
                        helper.logPayError("支付失败");
                        helper.callback.Fail("支付失败");
                        break;
                }

                super.handleMessage(msg);
            }
        }
    }
