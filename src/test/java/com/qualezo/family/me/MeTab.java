package com.qualezo.family.me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.home.SplashActivity;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the Me-tab tests share: a clean session, and the app's start up to the main screen with the Me tab shown. */
final class MeTab {
    private MeTab() {
    }

    /** Nobody logged in, no VIP, no events left over from an earlier test in this JVM. */
    static void reset() {
        App.userInfo = null;
        App.vipUser = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Starts the app as on a later launch (agreement given, phone permission granted) and shows the Me tab. */
    static MainActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SpUtil.put("agreement_agree", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Jobs.waitFor(() -> AppConfigUtil.getDisplayInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
