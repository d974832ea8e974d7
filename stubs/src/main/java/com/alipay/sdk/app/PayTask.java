// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service. No payment is
// made: payV2 answers unpaid (resultStatus "4000", not "9000"). Only a test may set another answer,
// through setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer when no test has set one: not paid. */
    public static final String UNPAID = "4000";

    private static volatile String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored and it returns at once; the SDK's payV2 blocks while
     * paying.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "no payment was made");
        return result;
    }

    /** Test-only: the resultStatus later payV2 calls give; null restores UNPAID. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? UNPAID : status;
    }
}
