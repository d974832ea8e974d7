/*
 * Starts the JAnalytics, JPush and JVerification SDKs on a task submitted to AppExecutor, so init
 * returns before any of them has been set up.
 */
package com.qualezo.family.init;

import android.app.Application;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.qualezo.family.tools.threadpool.AppExecutor;

public class ThirdPartySdkInit {

    public static void init(Application application) {
        // 极光
        AppExecutor.getInstance().execute(() -> {
            // 极光数据统计 初始化
            JAnalyticsInterface.setDebugMode(true);
            // The three SDKs start one after another inside a single task, in this order.
            JAnalyticsInterface.init(application);

            // 极光推送
            JPushInterface.setDebugMode(true);
            JPushInterface.init(application);

            // 一键登录
            JVerificationInterface.init(application);
            JVerificationInterface.setDebugMode(true);
        });
    }
}
