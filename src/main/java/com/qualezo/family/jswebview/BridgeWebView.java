/*
 * Connects web pages and native code through JSON messages in both directions. Native calls go
 * through callHandler or send. Each becomes a _handleMessageFromNative script that runs in the
 * page, or waits in startupScripts until the first onPageFinished. Page calls arrive through
 * JsBridgeInterface.send, move to the main thread and reach handleMessageFromJs. A side that wants
 * an answer tags its call with a callbackId and keeps the callback under that id. The answer comes
 * back carrying that id as responseId.
 */
package com.qualezo.family.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way bridge between native handlers and the page's script, carried as JSON
 * messages over the JavaScript interface JS_INTERFACE. After each page load it injects
 * window.WebViewJavascriptBridge (registerHandler, callHandler, send) into the page. Messages to the
 * page sent before the first page has loaded wait until then.
 * <p>
 * Message: {handlerName, data, callbackId} for a call, {responseId, responseData} for an answer.
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE = "nativeBridge";

    /**
     * Injected after every page load. The early return stops a second injection from wiping
     * handlers and callbacks the page already holds. Page ids are js_cb_ plus a counter, so they
     * cannot clash with native_cb_ ids. A message with responseId resolves and removes a stored
     * page callback. Any other message goes to the named handler, or to the init handler when it
     * has no handlerName. That handler gets a responder that posts back only if the message
     * carried a callbackId.
     */
    private static final String BOOTSTRAP = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function post(m){window." + JS_INTERFACE + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "init:function(f){handlers._default=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='js_cb_'+(++uid);callbacks[m.callbackId]=cb;}post(m);},"
            + "send:function(d,cb){this.callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};"
            + "var h=m.handlerName?handlers[m.handlerName]:handlers._default;if(h)h(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * Native handlers by name; registering a name again replaces the old handler.
     */
    private final Map<String, JsHandler> handlers = new HashMap<>();
    /**
     * Native callbacks waiting for a page answer, keyed by callbackId. An entry leaves when its
     * answer arrives.
     */
    private final Map<String, JsCallback> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Scripts waiting for the first page; null once it has loaded. */
    private List<String> startupScripts = new ArrayList<>();
    /**
     * Counter behind native callback ids: the first call with a callback gets native_cb_1, the
     * next native_cb_2.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridgeInterface(), JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bootstrap must run before the queued scripts, since they call
                // WebViewJavascriptBridge._handleMessageFromNative.
                evaluateJavascript(BOOTSTRAP, null);
                if (startupScripts != null) {
                    List<String> scripts = startupScripts;
                    // Nulled before the queue runs, so dispatch evaluates at once from now on.
                    // Only the first finished page drains the queue; later pages get just the
                    // bootstrap.
                    startupScripts = null;
                    for (String script : scripts) {
                        evaluateJavascript(script, null);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setErrorPage(failingUrl);
            }
        });
    }

    /**
     * The page calls it with WebViewJavascriptBridge.callHandler(name, data, callback).
     */
    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Calls the page's handler registered under name; callback (may be null) gets its answer.
     */
    public void callHandler(String name, String data, JsCallback callback) {
        // JSONObject.put with a null value removes the key. So a null name leaves out handlerName
        // and the page routes the message to its init handler.
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", name);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
        }
        // Sent even without a callback; the page then runs its handler, but no answer is posted.
        dispatch(message);
    }

    /**
     * Sends data to the page's default handler (WebViewJavascriptBridge.init).
     */
    public void send(String data, JsCallback callback) {
        callHandler(null, data, callback);
    }

    public RelativeLayout getRootLayout() {
        return null;
    }

    public String getTinyStartUrl() {
        return getUrl();
    }

    /**
     * Called when the page fails to load; subclasses show their error view.
     */
    public void setErrorPage(String errorPage) {
    }

    private void dispatch(JSONObject message) {
        // The JSONObject's text is a valid JavaScript object literal with its strings already
        // escaped, so it can be pasted in as the argument.
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread, like onPageFinished. So the queue and its null
                // switch are only touched from one thread.
                if (startupScripts != null) {
                    startupScripts.add(script);
                } else {
                    evaluateJavascript(script, null);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Inline on the main thread, otherwise posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * A message from the page: an answer to callHandler/send, or a call of a registered handler.
     */
    void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = text(message, "responseId");
        // A non-empty responseId is the page's answer to an earlier callHandler. An unknown or
        // already used id finds no callback and is ignored.
        if (!responseId.isEmpty()) {
            JsCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = text(message, "callbackId");
        // A page send has no handlerName, which text turns into "", so it reaches a handler
        // registered under the empty name. Without a handler the message is dropped.
        JsHandler handler = handlers.get(text(message, "handlerName"));
        if (handler == null) {
            return;
        }
        handler.handle(text(message, "data"), data -> {
            if (callbackId.isEmpty()) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException ignored) {
            }
            dispatch(response);
        });
    }

    private static String text(JSONObject message, String key) {
        // isNull is true for a missing key as well as a JSON null, so both give "". Other values
        // come back as text, e.g. the number 5 as "5".
        return message.isNull(key) ? "" : message.optString(key);
    }

    /**
     * Reached from the page as window.nativeBridge.send(json), on a background thread.
     */
    public class JsBridgeInterface {
        @JavascriptInterface
        public void send(final String json) {
            // JavascriptInterface methods run on a WebView background thread; posting moves
            // handling to the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(json);
                }
            });
        }
    }
}
