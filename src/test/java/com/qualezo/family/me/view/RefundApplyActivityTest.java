/*
 * Tests the refund form of a paying user against the stub server. RxJava's computation scheduler
 * is replaced by a TestScheduler that the test moves by hand. setUp marks a number as paid, logs
 * in and waits for VIP status before building the activity. One test uploads a screenshot through
 * the album picker, checks the server holds its bytes, fills the form, and sees the success screen
 * started and the refund flag stored. The other submits step by step to show that each missing
 * field is reported in order and nothing is recorded.
 */
package com.qualezo.family.me.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** A VIP user's refund application: the screenshot upload, the form's checks, the submission. */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyActivityTest {
    /**
     * Long enough to pass the reason-length check, which the short reason in the ordering test
     * fails.
     */
    private static final String LONG_REASON = "会员功能与描述不符，定位经常不准确，家人位置长时间不更新，无法正常使用";
    /**
     * It is installed as the computation scheduler in setUp, so its time moves only when submit
     * advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private RefundApplyActivity page;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        // The static session fields are cleared so that only the login below sets them.
        App.userInfo = null;
        App.vipUser = null;
        // the form's clicks are taken once a second: the test moves that clock
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        StubServer.markPaid("13800000141");
        Jobs.login("13800000141");
        // Waits for the VIP check that the login starts before the activity is built.
        Jobs.waitFor(UserSession::isVip);
        page = Robolectric.buildActivity(RefundApplyActivity.class, new Intent()).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        StubServer.stop();
    }

    private void submit() {
        // Each submit first moves the clock a full second, so consecutive submits within one test
        // are never dropped by the once-a-second limit.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Jobs.click(page.findViewById(R.id.tv_submit));
    }

    private void pickScreenshot(byte[] png) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permissions granted, the album row starts the picker at once, and that started
        // activity is answered with a file Uri.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.click(page.findViewById(R.id.image));
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        Jobs.click(choice.getContentView().findViewById(R.id.album_tv));
        File shot = new File(app.getCacheDir(), "pay.png");
        Files.write(shot.toPath(), png);
        // Set only here, so the upload triggered by the picked image runs on the calling thread
        // inside receiveResult, and the idle that follows runs what it posted to the main looper.
        // tearDown's reset undoes it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationWithScreenshotReachesTheServerThenTheSuccessPage() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        pickScreenshot(png);
        // The page keeps the path the server returned in its private imagePath field. Reading that
        // path from the base URL in the family.baseUrl property must give back the same bytes.
        String uploaded = ReflectionHelpers.getField(page, "imagePath");
        try (InputStream in = new URL(System.getProperty("family.baseUrl") + uploaded).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
        assertTrue("no loading left after the upload", page.loadingDialog == null || !page.loadingDialog.isShowing());

        ((EditText) page.findViewById(R.id.et_reason)).setText(LONG_REASON);
        ((EditText) page.findViewById(R.id.et_description)).setText("已支付，截图为支付记录");
        submit();
        // Success shows as the vip_refund preference turning 1; the success screen must then have
        // been started and this page finished.
        Jobs.waitFor(() -> (Integer) SpUtil.get("vip_refund", 0) == 1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RefundApplySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void formMistakesAreCheckedInOrderBeforeAnythingIsSent() throws Exception {
        EditText reason = page.findViewById(R.id.et_reason);
        // Each submit fixes the mistake reported before and shows the next one: no reason, reason
        // too short, no description, no screenshot. vip_refund staying 0 shows that nothing was
        // sent.
        submit();
        assertEquals(page.getString(R.string.refund_reason_null), ShadowToast.getTextOfLatestToast());

        reason.setText("定位不准");
        submit();
        assertEquals(page.getString(R.string.refund_reason_more), ShadowToast.getTextOfLatestToast());

        reason.setText(LONG_REASON);
        submit();
        assertEquals(page.getString(R.string.description_voucher_null), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_description)).setText("截图为支付记录");
        submit();
        assertEquals(page.getString(R.string.upload_image), ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) (Integer) SpUtil.get("vip_refund", 0));
    }
}
