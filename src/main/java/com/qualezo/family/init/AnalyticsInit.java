/*
 * Sets up the AppLog analytics SDK with an app id, the channel from ChannelUtil and a reporting
 * domain. It turns on the SDK's Picker and records success in a public static flag.
 */
package com.qualezo.family.init;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.bytedance.applog.picker.Picker;
import com.qualezo.family.tools.support.ChannelUtil;

/**
 * 字节跳动数据统计 初始化
 */
public class AnalyticsInit {
    /**
     * Set only after AppLog.init returns, so an exception during setup leaves it false.
     */
    public static boolean initialized = false;

    public static void init(Application application) {
        InitConfig initConfig = new InitConfig("YOUR_APP_ID", ChannelUtil.getChannel(application));
        initConfig.setUriConfig(UriConfig.createByDomain("https://analytics.appstats.example", null));
        //打开Picker
        initConfig.setPicker(new Picker(application, initConfig));
        initConfig.U(true);
        initConfig.V(true);
        initConfig.W(true);
        //初始化SDK
        AppLog.init(application, initConfig);

        initialized = true;
    }
}
