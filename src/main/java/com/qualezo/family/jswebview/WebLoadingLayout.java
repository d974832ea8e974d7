/*
 * A RelativeLayout that inflates a loading screen holding a MyWebView and loads one of two bundled
 * HTML pages into it. The page can call tinyLoading.closePage() from JavaScript, which finishes
 * the host only when the layout was built with an Activity context.
 */
package com.qualezo.family.jswebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.guarding.relatives.R;

public class WebLoadingLayout extends RelativeLayout {

    /**
     * Kept in its own field so the JavaScript bridge object can reach the context the layout was
     * built with.
     */
    private Context context;

    public WebLoadingLayout(Context context)
    {
        this(context, null);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public WebLoadingLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public class JSInterface {

        @JavascriptInterface
        public void closePage() {
            // Does nothing when the context is not an Activity.
            if (WebLoadingLayout.this.context instanceof Activity) {
                ((Activity) WebLoadingLayout.this.context).finish();
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void loadLoadingPage(String startUrl) {
        try {
            // Inflating with this layout as the parent attaches the views, so each call adds
            // another copy of the loading views.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.tinysdk_webview_loading, this);
            MyWebView wv = v.findViewById(R.id.tinysdk_webview_loading_wv);

            WebSettings set = wv.getSettings();
            set.setJavaScriptEnabled(true);
            // Exposed under the name tinyLoading, the object the page uses to call closePage.
            wv.addJavascriptInterface(new WebLoadingLayout.JSInterface(), "tinyLoading");
            // A startUrl containing showBack=2 gets loadingHide.html, and any other value, such as
            // one with showBack=1, gets loading.html.
            if(startUrl.contains("showBack=2")){
                wv.loadUrl("file:///android_asset/web/loading/loadingHide.html");
            }else {
                wv.loadUrl("file:///android_asset/web/loading/loading.html");
            }

        } catch (Exception e) {

        }
    }
}
