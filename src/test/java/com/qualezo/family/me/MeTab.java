/*
 * Helpers shared by the Me-tab tests, run in this order: reset clears static session state, and
 * open walks the app from SplashActivity to MainActivity and selects the Me tab. After that,
 * started and opened pull screens out of Robolectric's record of started activities, and call
 * sends a raw request to the API base URL.
 */
package com.qualezo.family.me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.home.SplashActivity;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the Me-tab tests share: a clean session, the app's start up to the Me tab, started screens, the server's answers. */
final class MeTab {
    private MeTab() {
    }

    /** Nobody logged in, no VIP, no events left over from an earlier test in this JVM. */
    static void reset() {
        App.userInfo = null;
        App.vipUser = null;
        // Sticky events stay in the default bus across tests in one JVM and would be redelivered
        // to new subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        SPUtils.getInstance().remove("sys_config"); // SPUtils outlives a test: open() waits for this test's config
    }

    /** Starts the app as on a later launch (agreement given, phone permission granted) and shows the Me tab. */
    static ActivityController<MainActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SpUtil.put("agreement_agree", true);
        // The permission and agreement flag must already be set here, because setup runs the
        // splash's create and resume at once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for the splash's config load, then runs a second of main-looper time so delayed
        // work executes; MainActivity must have been started by then, or started() fails.
        Jobs.waitFor(() -> AppConfigUtil.getDisplayInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(i -> MainActivity.class.getName().equals(i.getComponent().getClassName()))).setup();
        TabLayout tabs = main.get().findViewById(R.id.tab_layout);
        // Selects the last tab, which is the Me tab. The idle that follows lets the posted
        // selection work finish before tests read views.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The first not yet taken started intent that matches. */
    static Intent started(Predicate<Intent> which) {
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedActivity call removes the intent from the queue, so non-matching
        // intents passed on the way are discarded too.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (which.test(next)) return next;
        }
        throw new AssertionError("not started");
    }

    /** Opens the screen that a tap started, through its intent. */
    static <T extends Activity> ActivityController<T> opened(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()))).setup();
    }

    /** The server's raw answer to a form post (a GET without form fields). */
    static byte[] call(String path, String... form) throws IOException {
        Request.Builder request = new Request.Builder().url(ApiFactory.baseUrl() + path);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            // The form holds key and value in turn, so it needs an even length; with no fields the
            // request stays a GET.
            for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
            request.post(body.build());
        }
        // try-with-resources closes the response once the body bytes have been read.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().bytes();
        }
    }
}
