/*
 * One shared instance installs the register handler on each bridge page passed to register, and
 * keeps the latest code any page sent.
 */
package com.qualezo.family.jswebview;

import com.qualezo.family.tools.support.UserSession;

/**
 * Native handlers that every bridge page gets. "register": a page that needs an account passes its
 * register code; the code is kept for the page's screen to send once the user has logged in
 * (VipActivity: VipPresenter.sendPayResult), and the login page opens.
 */
public class RegisteHandlerManager {
    private static final RegisteHandlerManager INSTANCE = new RegisteHandlerManager();

    private String registerCode;

    public static RegisteHandlerManager getInstance() {
        return INSTANCE;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void register(final BridgeWebView webView) {
        webView.registerHandler("register", (data, callback) -> {
            // Overwritten by every call, so the last code wins. A call without data stores "",
            // because the bridge maps a missing value to it.
            registerCode = data;
            UserSession.checkLoginOrRedirect(webView.getContext(), true);
        });
    }
}
