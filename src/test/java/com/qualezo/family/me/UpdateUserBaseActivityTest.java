/*
 * Exercises the profile editor opened from the Me tab's user row, against the stub server. A new
 * nickname must reach the server, the local user table and the Me tab. Empty, blank or unchanged
 * names are refused with a toast, and the field holds at most five characters. A save must still
 * complete its request when the screen is started with no login. An avatar picked from the album
 * or taken with the camera is uploaded, and its returned path is kept in App.userInfo and the
 * table, then loaded by Glide on the Me tab. Pictures are supplied through Robolectric's activity
 * results instead of real pickers.
 */
package com.qualezo.family.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.me.view.UpdateUserBaseActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.database.UserInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Base64;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Editing the nickname and changing the avatar, from the Me tab's profile row. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserBaseActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        MeTab.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Taps the Me tab's user row and returns the editor that MeTab.opened finds; it needs the
     * controller from MeTab.open.
     */
    private static UpdateUserBaseActivity openEditor(ActivityController<MainActivity> main) {
        Jobs.click(main.get().findViewById(R.id.me_uesr_layout));
        return MeTab.opened(UpdateUserBaseActivity.class).get();
    }

    /** Taps the avatar, then album or camera in the popup. */
    private static void choose(UpdateUserBaseActivity page, int source) {
        Jobs.click(page.findViewById(R.id.me_user_head_layout));
        // The popup is taken as the application's latest PopupWindow, so this must run right after
        // the avatar tap. source is the id of the album or camera row inside that popup.
        Jobs.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source));
    }

    @Test
    public void newNicknameIsKeptByServerAndDatabaseAndShownInTheProfile() throws Exception {
        Jobs.login("13800001205");
        ActivityController<MainActivity> main = MeTab.open();
        UpdateUserBaseActivity page = openEditor(main);

        ((EditText) page.findViewById(R.id.nick_ed)).setText("小明");
        // The test waits for the editor to finish. The name is then checked in the local table, in
        // the server's answer for the same token, and on the Me tab after a pause and resume.
        Jobs.click(page.findViewById(R.id.save_submit_tv));
        Jobs.waitFor(page::isFinishing);
        assertEquals("小明", new UserInfoDao(page).getUserInfo().getUser_nickname());
        // The raw JSON that loginByToken returns is searched for the new nickname, which shows the
        // change was stored on the server and not only on the device.
        assertTrue(new String(MeTab.call("api/loginByToken", "token", App.userInfo.getToken()), StandardCharsets.UTF_8).contains("\"user_nickname\":\"小明\""));
        main.pause().resume();
        assertEquals("小明", ((TextView) main.get().findViewById(R.id.me_user_name_tv)).getText().toString());
    }

    @Test
    public void emptyOrUnchangedNicknameIsNotSentAndAtMostFiveCharactersFit() {
        Jobs.login("13800001206");
        UpdateUserBaseActivity page = openEditor(MeTab.open());
        EditText nick = page.findViewById(R.id.nick_ed);

        // While the field still holds the current nickname, the save is refused with the no-update
        // toast. A single space then gets the enter-a-nickname toast, so input made only of
        // whitespace counts as empty.
        Jobs.click(page.findViewById(R.id.save_submit_tv));
        assertEquals(page.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
        nick.setText(" ");
        Jobs.click(page.findViewById(R.id.save_submit_tv));
        assertEquals(page.getString(R.string.input_nick_str), ShadowToast.getTextOfLatestToast());
        // Six characters are set but only five remain, so the field's length limit applies to
        // setText as well as to typing. None of these attempts closes the screen.
        nick.setText("一二三四五六");
        assertEquals("一二三四五", nick.getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void editorBroughtBackWithoutTheCachedUserSendsTheNickname() {
        // as when the system brings the screen back in a new process, before the home screen has read the stored user
        UpdateUserBaseActivity page = Robolectric.buildActivity(UpdateUserBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateUserBaseActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.nick_ed)).setText("小明");
        Jobs.click(page.findViewById(R.id.save_submit_tv));
        // No login is made here. The test waits only for the loading dialog to close and then
        // checks that the screen is still open; it does not check what the server kept.
        Jobs.waitFor(() -> !page.loadingDialog.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void albumImageIsUploadedToTheServerAndItsPathSavedAndShown() throws Exception {
        Jobs.login("13800001207");
        ActivityController<MainActivity> main = MeTab.open();
        UpdateUserBaseActivity page = openEditor(main);
        // The storage permissions are granted beforehand, so choosing the album starts the picker
        // directly, which is what the next line expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        choose(page, R.id.album_tv);
        // The picker must be started for a result with ACTION_GET_CONTENT. Its own intent is
        // passed back to receiveResult so that the page matches the result to this request.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file is written from the inline Base64 bytes into the page's cache dir, and a file
        // Uri to it is returned as the picked content.
        File image = new File(page.getCacheDir(), "face.png");
        byte[] bytes = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        Files.write(image.toPath(), bytes);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // After the upload the editor finishes. The avatar path must end in the picked file's name
        // and match the table row, and fetching that path from the server must return exactly the
        // bytes that were written.
        Jobs.waitFor(page::isFinishing);
        String avatar = App.userInfo.getUser_avatar();
        assertTrue(avatar, avatar.endsWith("face.png"));
        assertEquals(avatar, new UserInfoDao(page).getUserInfo().getUser_avatar());
        assertArrayEquals(bytes, MeTab.call(avatar));
        main.pause().resume();
        View head = main.get().findViewById(R.id.me_user_head_iv);
        // Glide keeps its request on the view under its custom-view-target tag. Waiting until that
        // request is complete shows the Me tab really loaded the avatar after the resume.
        Jobs.waitFor(() -> head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request
                && ((Request) head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
    }

    @Test
    public void cameraAsksForItsPermissionFirstThenUploadsTheShot() throws Exception {
        Jobs.login("13800001208");
        UpdateUserBaseActivity page = openEditor(MeTab.open());

        // The camera row first shows an explanation dialog; only a tap on its sign button makes
        // the page ask for the runtime permission.
        choose(page, R.id.photograph_tv);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("为了修改头像，请允许我们获取拍照权限", ((TextView) ask.findViewById(R.id.default_dialog_centent_tv)).getText().toString());
        Jobs.click(ask.findViewById(R.id.default_dialog_sign_tv));
        // Robolectric does not answer permission requests on its own. The test grants what was
        // asked and calls onRequestPermissionsResult with a new int array, whose zeros equal
        // PERMISSION_GRANTED for every entry, and only then is the capture intent started.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries a Bitmap in the data extra, as a capture without an output Uri
        // does. The stored path ending in .jpg shows the page saved that bitmap as a JPEG file
        // before uploading it.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        Jobs.waitFor(page::isFinishing);
        assertTrue(App.userInfo.getUser_avatar().endsWith(".jpg"));
        assertEquals(App.userInfo.getUser_avatar(), new UserInfoDao(page).getUserInfo().getUser_avatar());
    }
}
