package com.qualezo.family;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.accessibilitylib.AccessibilityInit;
import com.qualezo.family.bean.UserInfoBean;
import com.qualezo.family.bean.VipUserBean;
import com.qualezo.family.init.AnalyticsInit;
import com.qualezo.family.init.AppInitializer;
import com.qualezo.family.init.AppLifecycleHelper;
import com.qualezo.family.init.HomeWatcherReceiver;
import com.qualezo.family.init.ThirdPartySdkInit;
import com.qualezo.family.tools.support.CacheStore;
import com.qualezo.family.tools.support.LocationHelper;
import com.qualezo.family.tools.support.ProcessUtils;
import com.qualezo.family.tools.support.UserSession;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import androidx.multidex.MultiDex;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Application.onCreate runs once per process, so initOnMainProcess is reached in every process the
 * app starts.
 */
public class App extends Application {
    public static IWXAPI wxApi;
    public static boolean enableLogs=true;

    public static Context appContext;
    public static UserInfoBean userInfo;
    public static VipUserBean vipUser;

    /**
     * Third-party SDK setup runs in every process once the agreement is accepted. Everything after
     * the process-name check runs only in the main process.
     */
    private void initOnMainProcess() {
        if (UserSession.isAgreementAgreed()) {
            ThirdPartySdkInit.init(this);
        }

        String processName = ProcessUtils.instance.getProcessName(this);
        // An empty process name is not treated as a secondary process, so execution continues. The
        // packageName comparison below then fails, and only the lifecycle observer is registered.
        if (!TextUtils.isEmpty(processName) && !getPackageName().equals(processName)) {
            return; // 非主进程直接跳过
        }

        AppLifecycleHelper.registerLifecycleObserver();

        String packageName = getApplicationInfo().packageName;
        if (packageName != null && packageName.equals(processName)) {
            if (UserSession.isAgreementAgreed()) {
                AnalyticsInit.init(this);
            }
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            // 广播监听 home 键
            registerHomeWatcher(this);
            AppInitializer.instance.warmUpWebView(this);

            // 有定位权限时才启动定位
            if (PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                LocationHelper.startLocationUpdates(this);
            }
        }
    }

    private void registerHomeWatcher(Context context) {

        context.registerReceiver(
                new HomeWatcherReceiver(),
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        AccessibilityInit.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because later code reads App.appContext statically, such as the alarm
        // player in FlashHelpFragment.
        appContext = getApplicationContext();

        // --- 微信 SDK 注册 ---
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        ARouter.init(this);
        // --- LiveEventBus 配置 ---
        LiveEventBus.config().lifecycleObserverAlwaysActive(true);
        // Set up before initOnMainProcess so stored settings exist before any of its checks run.
        CacheStore.init(this, "SharedPreferencesUtil");
        initOnMainProcess();
    }
}
