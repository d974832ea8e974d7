/*
 * Runs end-to-end checks of the add-family screens against StubServer, with Robolectric building
 * each Activity and Jobs driving logins, clicks and waits. Each test starts the server and logs
 * out first, so it begins as a guest. The static helpers addByPhone, toast and scan are reused by
 * the other home-tab tests, so changing them changes those tests too. Native graphics mode gives
 * the invite QR bitmap real pixels that ZXing can decode.
 */
package com.qualezo.family.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.home.view.AddFamilyActivity;
import com.qualezo.family.home.view.AddNotRoutineActivitiy;
import com.qualezo.family.map.TrackActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.vip.VipActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 2 to 5: my invite QR, adding a member by phone (logged in and as a guest), by scanning a QR, and the WeChat invite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFamilyTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        UserSession.logout(App.appContext); // the local database outlives a test: forget the last test's user
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The add-by-phone page with a name and number typed in. */
    static AddNotRoutineActivitiy addByPhone(String name, String phone) {
        // setup() runs the page to resumed so its fields exist before they are filled; nothing is
        // submitted here.
        AddNotRoutineActivitiy add = Robolectric.buildActivity(AddNotRoutineActivitiy.class).setup().get();
        ((EditText) add.findViewById(R.id.input_name_ed)).setText(name);
        ((EditText) add.findViewById(R.id.input_phone_ed)).setText(phone);
        return add;
    }

    static void toast(String text) {
        // Polls until the latest toast equals text; an earlier toast with the same text also
        // matches, so reset ShadowToast between two equal expectations.
        Jobs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myInviteQrCarriesMobileAndGuardianCode() throws Exception {
        Jobs.login("13800000201");
        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class).setup().get();
        Jobs.click(page.findViewById(R.id.step_next_tv));
        ImageView qr = page.findViewById(R.id.family_code_iv);
        // Tapping next makes the QR asynchronously, so the wait ends only once the ImageView holds
        // a bitmap.
        Jobs.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row with stride w, so that ZXing can read them as a
        // scanner would.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The payload has three comma-separated fields: the mobile, the logged-in user's guardian
        // code, and the fixed tag that scan() also sends.
        assertEquals("13800000201," + App.userInfo.getGuardian_code() + ",添加家人", text);
    }

    @Test
    public void loggedInAddAsksTheServerAndWaitsForReview() {
        Jobs.login("13800000211");
        AddNotRoutineActivitiy add = addByPhone("爸爸", "13800000212");
        Jobs.click(add.findViewById(R.id.default_dialog_confirm_tv));
        // the answer's dialog, not the loading one that shows while the server is asked
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_centent_tv) != null);
        // The server's answer appears as a second dialog whose message is add_family_msg11.
        assertEquals(add.getString(R.string.add_family_msg11),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_centent_tv)).getText().toString());
    }

    @Test
    public void guestAddIsKeptOnThePhoneAndListed() {
        // No login follows setUp's logout, so this runs as a guest; main is opened first so the
        // list check below sees it pick up the new member.
        MainActivity main = FamilyListTest.openMain();
        AddNotRoutineActivitiy add = addByPhone("奶奶", "13800000222");
        Jobs.click(add.findViewById(R.id.default_dialog_confirm_tv));
        toast("添加成功");
        // A successful guest add goes on to TrackActivity.
        assertEquals(TrackActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("我自己", "奶奶"), FamilyListTest.rows(main, 2));
    }

    @Test
    public void scanningAnInviteQrAddsMeToItsOwnersFamily() {
        Jobs.login("13800000231");
        // Logging in as the owner yields its guardian code; the second login makes the scanner a
        // different user.
        String ownerCode = App.userInfo.getGuardian_code();
        Jobs.login("13800000232");
        MainActivity main = FamilyListTest.openMain();
        // The scanned text has the same three-field shape as the invite QR.
        Dialog identity = scan(main, "13800000231," + ownerCode + ",添加家人");
        ((EditText) identity.findViewById(R.id.me_identity_tv)).setText("儿子");
        ((EditText) identity.findViewById(R.id.he_identity_tv)).setText("妈妈");
        Jobs.click(identity.findViewById(R.id.default_dialog_confirm_tv));
        toast("添加成功");
    }

    @Test
    public void cancelledCameraPromptOpensNoScanScreen() {
        Jobs.login("13800000251");
        MainActivity main = FamilyListTest.openMain();
        Jobs.click(main.findViewById(R.id.family_scan_tv));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_sign_tv));
        // the system prompt is cancelled: it answers with no data, so with empty arrays
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Idles the main looper so the result callback runs before the check of what was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** Taps scan with the camera allowed, has the scan screen read text, and hands its result back; answers the dialog then showing. */
    static Dialog scan(MainActivity main, String text) {
        // Granting storage and camera up front lets the scan tap start CaptureActivity directly,
        // as the assertion below requires.
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        Jobs.click(main.findViewById(R.id.family_scan_tv));
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen is built from the app's own intent plus a codedContent extra, and its
        // result code and intent are delivered back to main.
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan).putExtra("codedContent", text)).setup().get();
        shadowOf(main).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // For a text that shows no dialog, this is simply whichever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weChatInviteSharesForVipAndSendsOthersToTheVipPage() {
        Jobs.login("13800000241");
        AddNotRoutineActivitiy add = addByPhone("", "");
        Jobs.click(add.findViewById(R.id.wx_cardView));
        // Without VIP, the WeChat card opens VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        StubServer.markPaid("13800000241");
        FamilyListTest.openMain();
        // markPaid changes only the server; opening main brings the new state into UserSession,
        // and the wait ends once it reports VIP.
        Jobs.waitFor(UserSession::isVip);
        Activity vip = addByPhone("", "");
        Jobs.click(vip.findViewById(R.id.wx_cardView));
        // A VIP user gets as far as sharing, which under Robolectric finds no WeChat client and
        // toasts that.
        toast("未安装微信客户端！");
    }
}
