// Stand-in for the Jiguang one-click login SDK's JVerificationInterface (cn.jiguang.verifysdk.api),
// a sign-in service that reads the phone number from the carrier. There is no carrier here, so the
// sign-in fails: loginAuth always answers, on the main thread, with code 2016 (the network does not
// support this sign-in), and the app falls back to its SMS-code login page. init only records its
// context; debug mode and the page configs are taken and unused.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** The code every loginAuth answers with. */
    public static final int CODE_NOT_SUPPORTED = 2016;

    private static volatile Context initContext;

    public static void init(Context context) {
        initContext = context;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config, JVerifyUIConfig secondConfig) {
    }

    /**
     * The context is ignored; the real SDK opens its one-click login page here.
     */
    public static void loginAuth(Context context, final VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_SUPPORTED, "one-click sign-in is not available on this device", "");
            }
        });
    }

    /** No login page is ever shown, so there is nothing to close; the callback says so. */
    public static void dismissLoginAuthActivity(boolean withAnimation, final RequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(0, "no login page is open");
            }
        });
    }

    /** The context init was given, or null before init. */
    public static Context getInitContext() {
        return initContext;
    }
}
