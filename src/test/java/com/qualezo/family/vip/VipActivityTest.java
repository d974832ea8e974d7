/*
 * Tests VipActivity's purchase paths against StubServer, with the payment SDKs answering as each
 * test sets them. The first test plays the H5 page: it sends bridge messages to BridgeWebView's
 * JavaScript interface and reads the page's answers from the last evaluated script. The other two
 * tests build the activity from a task intent, whose offer dialog leads to a pay dialog. The test
 * hooks on PayTask, OpenAuthTask and RxJavaHooks are shared static state, so tearDown puts them
 * back.
 */
package com.qualezo.family.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.guarding.relatives.R;
import com.guarding.relatives.wxapi.WXPayEntryActivity;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.jswebview.BridgeWebView;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.user.view.LoginUserActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Buying VIP: the H5 page's pay handlers, and a package from a task intent. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Sent as every handler's data; fromPage quotes it, so the bridge receives it as a JSON
     * string, not as a nested object.
     */
    private static final String PACKAGE = "{\"task_key\":1029,\"discount\":0}";

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        App.userInfo = null;
        App.vipUser = null;
    }

    /**
     * Runs after each test, even a failed one, so a pay result or scheduler set by one test never
     * answers in the next.
     */
    @After
    public void tearDown() {
        PayTask.setResultStatusForTest(null);
        OpenAuthTask.setResultForTest(OpenAuthTask.NOT_SIGNED, null);
        RxJavaHooks.reset();
        StubServer.stop();
    }

    /** The page calls a native handler, as its script does through window.nativeBridge. */
    private static void fromPage(BridgeWebView web, String handler, String data, String callbackId) {
        // JSONObject.quote escapes data into a JSON string literal, so an empty data becomes ""
        // and PACKAGE's own quotes are escaped.
        String json = "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data)
                + ",\"callbackId\":\"" + callbackId + "\"}";
        ((BridgeWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE)).send(json);
        // Idling runs any work the handler posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payHandlersOfTheVipPageReachTheServerAndOnlyAPaidOrderTellsThePage() {
        Jobs.login("13800000131");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class,
                new Intent().putExtra("source", "我的页")).setup().get();
        BridgeWebView web = vip.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("phone=13800000131"));
        // ShadowWebView loads nothing, so the client's page-finished callback is invoked by hand.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());

        fromPage(web, "wx_pay", PACKAGE, "js_cb_1");
        // No WeChat client is installed here, so WeChat pay stops at this toast.
        assertEquals("未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        fromPage(web, "zfb_pay", PACKAGE, "js_cb_2");
        // PayTask has no success status set, so this payment ends in the failure toast.
        Jobs.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Subscribe: Alipay signs the agreement (the test's answer); the server's order stays
        // unpaid. With the order and the status query run in turn, one idle ends the flow.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Bundle signed = new Bundle();
        signed.putString("alipay_user_agreement_page_sign_response", "{\"code\":\"10000\"}");
        OpenAuthTask.setResultForTest(9000, signed);
        fromPage(web, "alipay_subscribe", PACKAGE, "js_cb_3");
        // String.valueOf turns a null, when no script has run yet, into "null", so contains never
        // meets a null.
        assertFalse(String.valueOf(page.getLastEvaluatedJavascript()).contains("paySuccess"));

        StubServer.markPaid("13800000131");
        fromPage(web, "alipay_subscribe", PACKAGE, "js_cb_4");
        String answer = page.getLastEvaluatedJavascript();
        // The answer names this call's id, js_cb_4, so it goes to the callback that asked.
        assertTrue(answer, answer.contains("js_cb_4") && answer.contains("paySuccess"));
        // VIP status is refreshed after the answer, so it is polled.
        Jobs.waitFor(UserSession::isVip);

        fromPage(web, "closeWebView", "", "js_cb_5");
        assertTrue(vip.isFinishing());
    }

    /** WeChat's answer to a pay request, delivered as WeChat does: its SDK's response bundle, sent to the app's pay entry. */
    private static void wechatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        // toBundle writes the response fields into the bundle that send delivers.
        resp.toBundle(args.bundle);
        args.content = "weixin://pay";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        MMessageActV2.send(app, args);
        // Robolectric only records the started activity, so the recorded intent is taken, given
        // the wx_token_key extra, and WXPayEntryActivity is built from it by hand.
        Intent sent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get().isFinishing());
        // Runs the main-thread work the answer posted, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatPayAnswerClosesThePackageOnlyWhenPaidAndTheServerKeepsTheUserUnpaid() {
        Jobs.login("13800000133");
        // VIP info from the login must be in before the offer is used.
        Jobs.waitFor(() -> App.vipUser != null);
        Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("task_key", 2001)
                .putExtra("task_title", "应用外套餐").putExtra("task_price", "9.9").putExtra("source", "桌面快捷方式")).setup();
        // A task intent opens the offer dialog at once.
        Dialog offer = ShadowDialog.getLatestDialog();
        Jobs.click(offer.findViewById(R.id.vip_coupon_sub_tv));
        // Subscribing opens the pay dialog, where WeChat is chosen.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx_pay));

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled payment keeps the offer open.
        assertTrue(offer.isShowing());

        // Cleared so that the wait below proves VIP info was loaded again.
        App.vipUser = null;
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertFalse(offer.isShowing());
        Jobs.waitFor(() -> App.vipUser != null); // the observer reloads VIP info
        // The server's order was never marked paid, so the reloaded info is not VIP.
        assertFalse(UserSession.isVip());
    }

    @Test
    public void packageFromTheTaskIntentAsksForLoginThenPaysWithAlipay() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("task_key", 2001)
                .putExtra("task_title", "应用外套餐").putExtra("task_price", "9.9").putExtra("source", "桌面快捷方式")).setup().get();
        // The offer shows the title and price that the intent carried.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("应用外套餐", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("9.9", ((TextView) offer.findViewById(R.id.tv_price)).getText().toString());

        Jobs.click(offer.findViewById(R.id.vip_coupon_sub_tv));
        // While logged out, subscribing starts the login page; peek leaves that intent in the
        // queue.
        Jobs.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginUserActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Jobs.login("13800000132");

        // Now logged in, the same button opens the pay dialog.
        Jobs.click(offer.findViewById(R.id.vip_coupon_sub_tv));
        Dialog pay = ShadowDialog.getLatestDialog();
        // PayTask is set to answer 9000 and the server marks the order paid, so the Alipay payment
        // succeeds.
        PayTask.setResultStatusForTest("9000");
        StubServer.markPaid("13800000132");
        Jobs.click(pay.findViewById(R.id.tv_alipay));
        Jobs.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()) && UserSession.isVip());
        assertFalse(offer.isShowing());
    }
}
