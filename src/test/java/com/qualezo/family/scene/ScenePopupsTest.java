/*
 * Checks the popup activities that pushes and the VIP guide open. Each push carries the same
 * family member, time, places and remark. The started Intent is taken from the application's
 * queue, and the popup is built from that very Intent so it reads the push's data. Arrive, leave
 * and scene reminders must show a sentence built from those fields, and their action leads to the
 * main screen, except VIP expiry, which leads to the VIP page. The VIP guide needs the server's
 * config and a real family member name. Three small activities must finish at once and start the
 * held popup again.
 */
package com.qualezo.family.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.home.view.FamilyHomeFragment;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.vip.VipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The popups a push or the app's exit opens, and the trampolines that bring a held popup back. */
@RunWith(RobolectricTestRunner.class)
public class ScenePopupsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // lastFamilyName is static and some tests set it, so it is cleared after each one.
        FamilyHomeFragment.lastFamilyName = null;
        StubServer.stop();
    }

    /**
     * Each call takes one Intent off the application's started-activity queue and fails unless it
     * targets the expected class, so starts must be consumed in order.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private <T extends Activity> T open(Class<T> popup) {
        // The popup is built from the Intent the app actually started, so the extras it reads in
        // onCreate are the push's.
        return Robolectric.buildActivity(popup, nextStarted(popup)).setup().get();
    }

    /** A push of that type about 妈妈, as the server sends it. */
    private static void push(int type) {
        // type decides which popup opens and with what wording, as the tests below show; the other
        // fields fill in its sentence.
        Jobs.push("{\"type\":" + type + ",\"family_name\":\"妈妈\",\"time\":\"08:30\",\"label_name\":\"学校\","
                + "\"position\":\"公园\",\"remark\":\"您的会员还有3天到期\"}");
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void vipGuideFromTheServersConfigOpensTheVipPageWithItsPackage() throws Exception {
        StubServer.start(0);
        App.userInfo = null;
        Jobs.login("13800000151");
        AppConfigUtil.syncSystemConfig();
        Jobs.waitFor(() -> AppConfigUtil.getVipGuideInfo() != null);
        // Starts left over from the login are dropped, so the next check sees only what
        // showVipGuide starts.
        shadowOf(app).clearNextStartedActivities();
        FamilyHomeFragment.lastFamilyName = "我自己"; // the home list's own row is no family member
        AppConfigUtil.showVipGuide();
        // With the home list's own row as the last family name, no guide starts at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        FamilyHomeFragment.lastFamilyName = "妈妈";

        AppConfigUtil.showVipGuide();
        VipGuideActivity guide = open(VipGuideActivity.class);
        assertTrue(text(guide, R.id.tvContent).contains("妈妈"));
        assertEquals("开通会员", text(guide, R.id.tv_price_tip));

        Jobs.click(guide.findViewById(R.id.tvAction));
        Intent vip = nextStarted(VipActivity.class);
        // The VIP page gets its package from the server's guide config: key, title and price.
        assertEquals(1001, vip.getIntExtra("task_key", 0));
        assertEquals("年度会员", vip.getStringExtra("task_title"));
        assertEquals("19.9", vip.getStringExtra("task_price"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void arriveAndLeavePopupsShowTheirPushAndLeadToTheMainScreen() {
        push(6);
        // Type 6 gives the leave wording and type 7 the arrival wording, in the same popup class.
        assertTrue(text(open(ArriveLeaveRemindActivity.class), R.id.tvContent).contains("妈妈于08:30 已离开地点 学校"));

        push(7);
        ArriveLeaveRemindActivity arrived = open(ArriveLeaveRemindActivity.class);
        assertTrue(text(arrived, R.id.tvContent).contains("妈妈于08:30 到达地点 学校"));
        Jobs.click(arrived.findViewById(R.id.tvAction));
        nextStarted(MainActivity.class);
        assertTrue(arrived.isFinishing());
    }

    @Test
    public void sceneRemindersShowTheirPushAndVipExpiryLeadsToTheVipPage() {
        // Pairs of push type and the sentence its popup must contain. 9 and 10 both show the
        // remark, and the loop leaves page as the popup for type 10.
        String[][] shown = {{"4", "妈妈于08:30 离线了"}, {"5", "妈妈于08:30上线了"}, {"8", "妈妈于08:30向你发来求助，TA的最后地点：公园"},
                {"11", "妈妈已在公园停留超过5个小时了"}, {"12", "妈妈目前不在常住地走动"}, {"9", "您的会员还有3天到期"}, {"10", "您的会员还有3天到期"}};
        SceneRemindActivity page = null;
        for (String[] each : shown) {
            push(Integer.parseInt(each[0]));
            page = open(SceneRemindActivity.class);
            assertTrue(each[0], text(page, R.id.tv_content).contains(each[1]));
        }
        // The expiry popup's action has its renew label and opens the VIP page with the expiry
        // source.
        assertEquals("立即续费", text(page, R.id.tv_action));
        Jobs.click(page.findViewById(R.id.tv_action));
        assertEquals("vip即将过期提醒", nextStarted(VipActivity.class).getStringExtra("source"));

        // A reminder like type 4 sends its action to the main screen instead.
        push(4);
        page = open(SceneRemindActivity.class);
        Jobs.click(page.findViewById(R.id.tv_action));
        nextStarted(MainActivity.class);
    }

    @Test
    public void trampolinesSendTheHeldPopupAgainAndFinish() {
        push(8);
        // Only the start is consumed here, so the push's popup is the one held for the trampolines
        // to start again.
        nextStarted(SceneRemindActivity.class);

        // EtcWx and STWxAct each finish during setup and start the held popup again right away.
        assertTrue(Robolectric.buildActivity(EtcWx.class).setup().get().isFinishing());
        nextStarted(SceneRemindActivity.class);
        assertTrue(Robolectric.buildActivity(STWxAct.class).setup().get().isFinishing());
        nextStarted(SceneRemindActivity.class);

        SCActivity keepAlive = Robolectric.buildActivity(SCActivity.class).setup().get();
        assertTrue(keepAlive.isFinishing());
        // SCActivity first asks to ignore battery optimisation and finishes. The held popup comes
        // only after the main looper has run for five seconds.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        nextStarted(SceneRemindActivity.class);
    }
}
