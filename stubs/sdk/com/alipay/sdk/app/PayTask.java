// Stand-in for the Alipay SDK's PayTask: the real class opens the Alipay wallet (or its web
// cashier) and blocks until the user finishes, then returns a result string. No registry serves
// that SDK, so this one never pays: pay() answers at once with resultStatus 6001 (the user left
// without paying), in the "resultStatus={..};memo={..};result={..}" form that
// com.dradera.pay.alipay.PayResultCodes parses. A test may choose another answer with
// setResultForTest; a paid answer (9000) also sends Alipay's notify (out_trade_no, trade_status) to
// the order text's notify_url, as Alipay's servers tell the merchant's.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    /** The answer when no test has set one: not paid. */
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={用户中途取消支付操作};result={}";

    private static volatile String result = UNPAID_RESULT;

    /**
     * The activity is not kept; the real PayTask shows its cashier over it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Returns the current answer (a paid one first sends the notify above).
     */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading is ignored; in the real SDK it chooses whether a loading view is shown.
        String answer = result;
        if (answer.contains("resultStatus={9000}")) notifyPaid(orderInfo);
        return answer;
    }

    private static void notifyPaid(String orderInfo) {
        String url = field(orderInfo, "notify_url"), tradeNo = field(orderInfo, "out_trade_no");
        if (url == null || tradeNo == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            out.close();
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        return m.find() ? m.group(1) : null;
    }

    /**
     * For tests only: the answer every later pay() returns, e.g.
     * "resultStatus={9000};memo={};result={...}". Null restores the unpaid answer.
     */
    public static void setResultForTest(String answer) {
        result = answer == null ? UNPAID_RESULT : answer;
    }
}
