/*
 * Checks the input rules of the add-by-phone page, the scan result and the remark dialog, each by
 * the toast it shows. Where a message has a string resource the test compares against that
 * resource, so the checks follow the resources rather than fixed text.
 */
package com.qualezo.family.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.home.view.AddNotRoutineActivitiy;
import com.qualezo.family.home.view.DetailsSettingActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mistakes the home tab's add and settings pages check, each answered with its message. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRulesTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        UserSession.logout(App.appContext); // the local database outlives a test: forget the last test's user
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Empty phone, malformed phone, then empty name: checked on the phone for a guest, by the presenter once logged in. */
    @Test
    public void addByPhoneChecksPhoneThenName() {
        // inputs[i] pairs with messages[i]. An empty phone gives input_phone_hint, the 10-digit
        // 1380000050 gives input_not_phone_hint, and an empty name with a valid phone gives
        // input_msg4, so the phone is checked before the name.
        String[][] inputs = {{"妈妈", ""}, {"妈妈", "1380000050"}, {"", "13800000502"}};
        int[] messages = {R.string.input_phone_hint, R.string.input_not_phone_hint, R.string.input_msg4};
        // The guest pass runs first because the login then lasts for the rest of the test; the
        // same three messages are expected both times.
        for (boolean loggedIn : new boolean[]{false, true}) {
            if (loggedIn) Jobs.login("13800000501");
            for (int i = 0; i < inputs.length; i++) {
                AddNotRoutineActivitiy add = AddFamilyTest.addByPhone(inputs[i][0], inputs[i][1]);
                Jobs.click(add.findViewById(R.id.default_dialog_confirm_tv));
                AddFamilyTest.toast(add.getString(messages[i]));
            }
        }
    }

    /** A text not of the app's format is refused; the identity dialog wants at least one field. */
    @Test
    public void scanRefusesOtherTextsAndEmptyIdentities() {
        Jobs.login("13800000511");
        MainActivity main = FamilyListTest.openMain();
        AddFamilyTest.scan(main, "https://example.invalid/x");
        // A text without the app's three-field shape is refused with a toast.
        AddFamilyTest.toast("不是有效的二维码，请重扫！");

        Dialog identity = AddFamilyTest.scan(main, "13800000512,123456,添加家人");
        // A text of the right shape opens the identity dialog, and confirming it with both fields
        // empty gives input_famliy_mrak_hint.
        Jobs.click(identity.findViewById(R.id.default_dialog_confirm_tv));
        AddFamilyTest.toast(main.getString(R.string.input_famliy_mrak_hint));
    }

    @Test
    public void emptyRemarkIsRefused() {
        // No login: the guest's own row is enough to open its settings.
        MainActivity main = FamilyListTest.openMain();
        FamilyListTest.rows(main, 1);
        // start only records the intent under Robolectric, so the screen is built from it below.
        DetailsSettingActivity.start(main, FamilyRequestTest.row(main, 0), false);
        Intent intent = shadowOf(main).getNextStartedActivity();
        DetailsSettingActivity settings = Robolectric.buildActivity(DetailsSettingActivity.class, intent).setup().get();
        Jobs.click(settings.findViewById(R.id.update_remark_tv));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.update_remark_tv)).setText("");
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_confirm_tv));
        // An empty remark is refused with input_msg4, the same message as an empty name on the add
        // page.
        AddFamilyTest.toast(settings.getString(R.string.input_msg4));
    }
}
