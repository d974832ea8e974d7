/*
 * Checks the two web hosts. BaseWebActivity is opened through its start method and must show the
 * title it was given, load the URL with JavaScript on and mixed content never allowed, and close
 * its loading dialog when the page finishes. The bridge web view hosted in VipActivity shows a
 * WebLoadingLayout over it that loads a local asset page and hides at full progress. A load error
 * swaps the web view for a retry layout that reloads the same URL. WebLoadingLayout picks a
 * loading page without a back button when the URL asks for that.
 */
package com.qualezo.family.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.guarding.relatives.R;
import com.qualezo.family.Jobs;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The plain web page, and the bridge web view with its local loading page and its retry page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void plainWebPageLoadsItsUrlWithScriptButNoMixedContentUnderItsTitle() {
        String url = "http://127.0.0.1:8990/h5/user_agreement_vest.html";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebActivity.start(from, url, "用户协议");
        // start() only starts the activity; the page is built from the intent it queued.
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_name_tv)).getText().toString());
        WebView web = page.findViewById(R.id.base_Webview);
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loading dialog stays up until onPageFinished is reported.
        assertTrue(page.loadingDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(!page.loadingDialog.isShowing());

        // The back icon in the title bar finishes the page.
        Jobs.click(page.findViewById(R.id.title_black_iv));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeWebViewShowsTheLoadingPageThenItsRetryPageOnError() {
        VipActivity host = Robolectric.buildActivity(VipActivity.class).setup().get();
        WebLoadingLayout loading = host.findViewById(R.id.webview_loading_view);
        ShadowWebView loadingPage = shadowOf((WebView) loading.findViewById(R.id.tinysdk_webview_loading_wv));
        // The loading layout shows a local asset page, not the remote one.
        assertEquals("file:///android_asset/web/loading/loading.html", loadingPage.getLastLoadedUrl());

        ActivityWebView web = host.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        // Reporting 100 percent progress hides the loading layout.
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, loading.getVisibility());

        // An error for the page's own URL shows error_layout and hides the web view.
        page.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, host.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Loads another page so that the retry's reload of the original URL shows up in
        // getLastLoadedUrl.
        web.loadUrl("about:blank");
        // add_submit_tv on the error layout is the retry button: it reloads the URL and swaps the
        // web view back in.
        Jobs.click(host.findViewById(R.id.add_submit_tv));
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(View.GONE, host.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        ((WebLoadingLayout.JSInterface) loadingPage.getJavascriptInterface("tinyLoading")).closePage();
        // The loading page's "tinyLoading" interface can close the host activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void pageWithoutBackGetsTheLoadingPageWithoutBack() {
        WebLoadingLayout loading = new WebLoadingLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // showBack=2 in the URL selects loadingHide.html instead of loading.html.
        loading.loadLoadingPage("http://127.0.0.1:8990/h5/page.html?showBack=2");
        WebView page = loading.findViewById(R.id.tinysdk_webview_loading_wv);
        assertEquals("file:///android_asset/web/loading/loadingHide.html", shadowOf(page).getLastLoadedUrl());
    }
}
