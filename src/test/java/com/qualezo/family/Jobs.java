/*
 * Shared steps for the job tests. Each step acts on Robolectric's main looper by hand, because
 * screens only update when the test idles it. waitFor is the poll that every other step uses to
 * wait for StubServer's answers. login, started and startMain walk through the screens a user
 * would pass, and push and forgetEarlierScreens prepare app-wide state.
 */
package com.qualezo.family;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.qualezo.family.home.SplashActivity;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.user.view.LoginUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the job tests share: waiting on the stand-in server, and the SMS-code login as a user does it. */
public final class Jobs {
    private Jobs() {
    }

    /**
     * Forgets the screens of earlier tests in this JVM, as a fresh process would: they are never destroyed, so their
     * EventBus subscriptions (and its sticky events) and LiveEventBus observers would answer this test's events.
     */
    public static void forgetEarlierScreens() throws ReflectiveOperationException {
        // EventBus.getDefault builds a new bus when this static is null, so the old subscribers
        // are no longer reachable.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // These private field names belong to the libraries; if one changes, getDeclaredField
        // throws NoSuchFieldException.
        Field events = LiveEventBusCore.class.getDeclaredField("bus");
        events.setAccessible(true);
        ((Map<?, ?>) events.get(LiveEventBusCore.get())).clear();
    }

    /** Idles the main looper until done holds (server answers arrive on it), for up to ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        // There are at most 1000 rounds with a 10 ms sleep each, about ten seconds plus idle time;
        // done is checked before each round, so a true condition returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        // The final check fails the test with "no answer" when the time runs out.
        assertTrue("no answer", done.getAsBoolean());
    }

    /** A tap; the main looper is idled after it, as ButterKnife takes one click a frame. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs mobile in through the login page: phone, get code, the code the server printed, agreement, log in. */
    public static LoginUserActivity login(String mobile) {
        LoginUserActivity page = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_phone_ed)).setText(mobile);
        click(page.findViewById(R.id.get_code_tv));
        // A disabled button shows the countdown has started, so the server has accepted the
        // request and recorded the code.
        waitFor(() -> StubServer.smsCode(mobile) != null && !page.findViewById(R.id.get_code_tv).isEnabled());
        ((EditText) page.findViewById(R.id.input_code_ed)).setText(StubServer.smsCode(mobile));
        // The agreement box must be ticked before the login tap.
        click(page.findViewById(R.id.check_view));
        click(page.findViewById(R.id.user_login_tv));
        // Login counts as done only when App.userInfo holds this mobile, so a user left from an
        // earlier login does not end the wait.
        waitFor(() -> App.userInfo != null && mobile.equals(App.userInfo.getMobile()));
        return page;
    }

    /** Waits until an activity of this type is started (other starts are passed over); gives its intent. */
    public static Intent started(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The lambda can only set an effectively final holder, so a one-element array carries the
        // match out.
        Intent[] found = {null};
        waitFor(() -> {
            // Each poll drains the queue of started activities; intents that do not match are
            // consumed and lost, and intents without a component are passed over.
            for (Intent next; found[0] == null && (next = app.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A push's custom message, delivered as the push SDK does: its broadcast, which the app's receiver takes. */
    public static void push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        // The package and category make the broadcast reach this app's receiver, as a push SDK
        // delivery would.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later start: agreement given, phone permission granted; the launcher's splash opens MainActivity. */
    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.put("agreement_agree", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Gives the splash half a second of main-looper time to start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric does not launch started activities itself, so MainActivity is built from the
        // intent the splash started.
        return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
    }
}
