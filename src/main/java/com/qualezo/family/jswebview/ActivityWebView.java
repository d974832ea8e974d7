/*
 * A BridgeWebView for in-app pages that enables JavaScript and DOM storage and registers native
 * handlers with RegisteHandlerManager. The host supplies a root layout and a loading view through
 * setLoadingViews and a callback through setErrorPageListener. setLoadUrl stores the start address
 * and loads it. setErrorPage hides the web view and the loading view and shows a network tip;
 * tapping the tip reloads startUrl, and the back icon finishes the host activity. The loading view
 * is hidden once progress reaches 100.
 */
package com.qualezo.family.jswebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.guarding.relatives.R;

public class ActivityWebView extends BridgeWebView implements View.OnClickListener {

    /**
     * Each view keeps its own, so the last setLoadUrl call on this view decides what its retry
     * reloads.
     */
    private String startUrl = "";

    private RelativeLayout rootLayout;
    private Activity activity;
    private View loadingView;
    private ErrorPageListener errorListener;

    public ActivityWebView(Context context) {
        super(wrapContext(context));
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        init(context);
    }

    /**
     * From API 21 up to, but not including, API 23, the context is wrapped in a configuration
     * context built from an empty Configuration. Every other version gets the context unchanged.
     * Example: API 22 gets the wrapped context, and API 23 gets the original.
     */
    private static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    private void init(Context context) {
        // Only an Activity context is kept; with any other context, activity stays null and the
        // back icon does nothing.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initSettings(context);
        initClients(context);
        initBridge(context);

        // The background is fully transparent, so the host layout shows through behind the page.
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void initBridge(final Context context) {
        registerBridge(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }


    @Override
    public void onClick(View view) {
        // The click handler only reports the click to the AppLog tracker.
        com.bytedance.applog.tracker.Tracker.onClick(view);
    }

    /**
     * 注册js 通信Native方法
     * @param context  context
     */
    private void registerBridge(final Context context) {
        RegisteHandlerManager.getInstance().register(this);
    }

    /**
     * 加载传入的地址
     */
    private void loadStartUrl() {
        // An empty startUrl loads nothing, so a retry before any setLoadUrl call only makes the
        // web view visible again.
        if (!TextUtils.isEmpty(startUrl)) {
            log("startLoad url = " + startUrl);
            loadUrl(startUrl);
        }
    }

    /**
     * The body is empty, so every message passed here is dropped.
     */
    public static void log(String msg) {
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public String getTinyStartUrl() {
        return startUrl;
    }

    public void initClients(final Context context) {

        // Calls the bridge's send with "hello"; the callback body is empty, so any reply is
        // ignored.
        send("hello", new JsCallback() {
            @Override
            public void onCallBack(String data) {
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the step that reaches 100 hides the loading view; nothing here shows it
                // again, only the error page's retry does.
                if (newProgress == 100) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber,
                                         String sourceID) {
                // Page console output goes to logcat under the MyApplication tag.
                Log.d("MyApplication", message + " -- From line "
                        + lineNumber + " of "
                        + sourceID);
            }
        });
    }

    public void setErrorPageListener(ErrorPageListener errorListener) {
        this.errorListener = errorListener;
    }


    @Override
    public void setErrorPage(String errorPage) {
        log("setErrorPage = " + errorPage);
        // The listener is notified before the rootLayout check, so it hears of the error even when
        // no root layout was supplied and no tip is shown.
        errorListener.onErrorPage();
        RelativeLayout topView = rootLayout;
        if (topView == null) {
            return;
        }
        // The loading view, tip and back icon are looked up inside rootLayout, so that layout has
        // to contain these ids.
        final View loading = topView.findViewById(R.id.tinysdk_webview_loading_view);

        loading.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
        final ViewGroup badTipLayout = topView.findViewById(R.id.tinysdk_network_bad_tip_ll);
        badTipLayout.setVisibility(View.VISIBLE);

        // Each error replaces the tip's listener, so repeated errors leave a single handler. A tap
        // restores the loading view and the web view, then reloads startUrl.
        badTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                badTipLayout.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                ActivityWebView.this.setVisibility(View.VISIBLE);
                //reload webView
                loadStartUrl();
            }
        });
        topView.findViewById(R.id.tinysdk_webview_back_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Finishes the activity only if one was captured at construction and it is not
                // already finishing.
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Null or empty input is stored as "", which loadStartUrl then skips.
     */
    public void setLoadUrl(String startUrl) {
        // The value, an empty one included, is also passed straight to loadUrl.
        if (TextUtils.isEmpty(startUrl)) {
            startUrl = "";
        }
        this.startUrl = startUrl;
        loadUrl(startUrl);
    }

    // 设置加载等待页面
    public void setLoadingViews(final RelativeLayout rootLayout, final View loadingView) {
        // Both values are only stored here. getRootLayout, setErrorPage and onProgressChanged read
        // them later.
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
    }

    /**
     * Called from setErrorPage on each load error, before the retry tip is set up.
     */
    public interface ErrorPageListener {
        public void onErrorPage();
    }
}
