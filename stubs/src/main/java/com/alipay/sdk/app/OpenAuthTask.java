// Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk.app), which signs a payment agreement
// (a billing service). No agreement is signed: execute answers its callback, on the main thread,
// with a failure code (4000, not the success 9000). Only a test may set another answer, through
// setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public enum BizType {
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    /** The answer when no test has set one: not signed. */
    public static final int NOT_SIGNED = 4000;

    private static volatile int resultCode = NOT_SIGNED;
    private static volatile Bundle resultBundle;

    public OpenAuthTask(Activity activity) {
    }

    /**
     * scheme, bizType, params and showLoading are ignored and no Alipay screen opens; the callback
     * gets the set answer whatever they hold.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean showLoading) {
        final int code = resultCode;
        final Bundle bundle = resultBundle == null ? new Bundle() : new Bundle(resultBundle);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, code == NOT_SIGNED ? "no agreement was signed" : "", bundle);
            }
        });
    }

    /** Test-only: the code and bundle later execute calls answer with; (NOT_SIGNED, null) restores the default. */
    public static void setResultForTest(int code, Bundle bundle) {
        resultCode = code;
        resultBundle = bundle;
    }
}
