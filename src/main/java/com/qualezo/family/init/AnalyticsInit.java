package com.qualezo.family.init;

import android.app.Application;

import com.bytedance.applog.k;
import com.bytedance.applog.l;
import com.bytedance.applog.picker.a;
import com.qualezo.family.tools.support.ChannelUtil;

/**
 * 字节跳动数据统计 初始化
 */
public class AnalyticsInit {
    /**
     * Set only after the SDK call returns, so an exception during setup leaves it false.
     */
    public static boolean initialized = false;

    /**
     * Runs on the caller's thread. Each call builds and submits a new configuration.
     */
    public static void init(Application application) {
        k initConfig = new k("YOUR_APP_ID", ChannelUtil.getChannel(application));
        initConfig.Z(l.a("https://analytics.appstats.example", null));
        //打开Picker
        initConfig.X(new a(application, initConfig));
        initConfig.U(true);
        initConfig.V(true);
        initConfig.W(true);
        //初始化SDK
        com.bytedance.applog.a.q(application, initConfig);

        initialized = true;
    }
}
