// Stand-in for the Alipay SDK's PayTask: the real class opens the Alipay wallet (or its web
// cashier) and blocks until the user finishes, then returns a result string. No registry serves
// that SDK, so this one never pays: pay() answers at once with resultStatus 6001 (the user left
// without paying), in the "resultStatus={..};memo={..};result={..}" form that
// com.dradera.pay.alipay.PayResultCodes parses. A test may choose another answer with
// setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The answer when no test has set one: not paid. */
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={用户中途取消支付操作};result={}";

    private static volatile String result = UNPAID_RESULT;

    public PayTask(Activity activity) {
    }

    /**
     * Returns the current answer without contacting anything.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }

    /**
     * For tests only: the answer every later pay() returns, e.g.
     * "resultStatus={9000};memo={};result={...}". Null restores the unpaid answer.
     */
    public static void setResultForTest(String answer) {
        result = answer == null ? UNPAID_RESULT : answer;
    }
}
