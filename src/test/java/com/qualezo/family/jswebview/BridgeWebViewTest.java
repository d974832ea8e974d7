/*
 * Exercises BridgeWebView's JavaScript bridge in both directions without loading a real page.
 * Messages from the page go through the object registered under BridgeWebView.JS_INTERFACE as
 * JSON, either a call (handlerName, data, callbackId) or an answer (responseId, responseData), and
 * are handled once the main looper idles. Native answers and native calls leave as evaluated
 * JavaScript, read back through ShadowWebView. Calls made before onPageFinished are held and sent
 * when the page finishes.
 */
package com.qualezo.family.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own web view and handlers.
     */
    private final BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
    private final ShadowWebView shadow = shadowOf(webView);

    private void fromPage(String json) {
        ((BridgeWebView.JsBridgeInterface) shadow.getJavascriptInterface(BridgeWebView.JS_INTERFACE)).send(json);
        // The bridge handles page messages on the main thread, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCallReachesTheNamedHandlerAndItsAnswerGoesBack() {
        // Marks the page as finished first, so nothing waits for it.
        shadow.getWebViewClient().onPageFinished(webView, "about:blank");
        String[] received = {null};
        webView.registerHandler("zfb_pay", (data, callback) -> {
            received[0] = data;
            callback.onResult("paid");
        });
        // A second handler that must not be reached; it would overwrite received.
        webView.registerHandler("closeWebView", (data, callback) -> received[0] = "wrong handler");

        // data is itself a JSON string; the handler receives it with one level of escaping
        // removed.
        fromPage("{\"handlerName\":\"zfb_pay\",\"data\":\"{\\\"task_key\\\":1029}\",\"callbackId\":\"js_cb_1\"}");

        assertEquals("{\"task_key\":1029}", received[0]);
        String answer = shadow.getLastEvaluatedJavascript();
        // The answer goes back with responseId equal to the page's callbackId.
        assertTrue(answer, answer.contains("\"responseId\":\"js_cb_1\"") && answer.contains("\"responseData\":\"paid\""));
    }

    @Test
    public void nativeCallWaitsForThePageThenGetsThePageAnswer() {
        String[] answer = {null};
        webView.callHandler("requestH5Api", "", data -> answer[0] = data);
        // Before the page finishes, the call is held and no script is evaluated.
        assertNull(shadow.getLastEvaluatedJavascript());

        shadow.getWebViewClient().onPageFinished(webView, "about:blank");
        String script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"handlerName\":\"requestH5Api\""));
        // The callback id is made on the native side, so it is read from the sent script to build
        // the page's answer.
        Matcher id = Pattern.compile("\"callbackId\":\"([^\"]+)\"").matcher(script);
        assertTrue(id.find());

        // An answer whose responseId matches the held call delivers responseData to that call's
        // callback.
        fromPage("{\"responseId\":\"" + id.group(1) + "\",\"responseData\":\"closed\"}");
        assertEquals("closed", answer[0]);
    }
}
