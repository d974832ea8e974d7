/*
 * Shows a web page in a WebView, taking the URL and title from intent extras, which start puts in.
 * initData sets the title and configures the WebView with JavaScript on, no caching and UTF-8. It
 * then loads the URL and shows the loading dialog. WebPageClient reports page start and finish to
 * a tracker, and dismisses that dialog when a page finishes. The back icon finishes the screen
 * through ActivityStack.
 */
package com.qualezo.family.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.tools.StatusBarHelper;

public class BaseWebActivity extends BaseActivity {


    @BindView(R.id.base_Webview)
    WebView baseWebview;
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    private Intent intent;
    private String url;
    /**
     * This default survives only when there is no intent; a missing "title" extra sets it to null.
     */
    private String title = "守护老人App";

    @Override
    public void initData() {
        intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        titleNameTv.setText(title);
        WebSettings webSettings = baseWebview.getSettings();
        // LOAD_NO_CACHE fetches each page from the network rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        baseWebview.setWebChromeClient(new WebChromeClient());
        baseWebview.setWebViewClient(new WebPageClient());
        /**
         * 在5.0+的设备上，WebView默认是不允许Http与Https混用的
         * 这里也设置为不允许
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        // A missing "url" extra leaves url null.
        baseWebview.loadUrl(url);
        // The dialog is dismissed by WebPageClient.onPageFinished, so it stays up until the first
        // page finishes.
        loadingDialog.show();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.base_web_layout);
        StatusBarHelper.setStatusBarTransparent(this);
    }

    @Override
    public void bindListeners() {

    }

    @OnClick(R.id.title_black_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }

    }

    /**
     * Extras use the same "url" and "title" keys that initData reads.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * An inner class, so it can reach the outer activity's loadingDialog.
     */
    class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The tracker is told before the default handling, then the loading dialog is closed.
            com.bytedance.applog.tracker.Tracker.onPageFinished(this, view, url);
            super.onPageFinished(view, url);
            loadingDialog.dismiss();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            com.bytedance.applog.tracker.Tracker.onPageStarted(this, view, url, favicon);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the default handling runs; the loading dialog is not closed here.
            super.onReceivedError(view, errorCode, description, failingUrl);

        }


    }
}
