package com.qualezo.family;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.guarding.relatives.R;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.user.view.LoginUserActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the job tests share: waiting on the stand-in server, and the SMS-code login as a user does it. */
public final class Jobs {
    private Jobs() {
    }

    /** Idles the main looper until done holds (server answers arrive on it), for up to ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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
        waitFor(() -> StubServer.smsCode(mobile) != null && !page.findViewById(R.id.get_code_tv).isEnabled());
        ((EditText) page.findViewById(R.id.input_code_ed)).setText(StubServer.smsCode(mobile));
        click(page.findViewById(R.id.check_view));
        click(page.findViewById(R.id.user_login_tv));
        waitFor(() -> App.userInfo != null && mobile.equals(App.userInfo.getMobile()));
        return page;
    }
}
