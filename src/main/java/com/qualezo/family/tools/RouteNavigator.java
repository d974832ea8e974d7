/*
 * Opens a fragment route inside the shared "/base/container" page through ARouter. The route, and
 * optionally a parameter string, travel as extras. Both navigate methods share one lastClickTime,
 * so a call to either within 1000 ms of the last accepted call is dropped.
 */
package com.qualezo.family.tools;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 通过容器页跳转到指定的Fragment路由，1秒内的重复跳转会被忽略
 */
public class RouteNavigator {

    private RouteNavigator() {

    }

    /**
     * Time of the last accepted navigation; 0 lets the first call through. Example: after a call
     * accepted at 5000 ms, a call at 5999 is ignored (999 < 1000) and one at 6000 goes through.
     */
    private long lastClickTime = 0;
    private static volatile RouteNavigator instance;

    /**
     * 简单的单例实现
     *
     * @return RouteNavigator instance
     */
    public static RouteNavigator getInstance() {

        if (instance == null) {
            synchronized (RouteNavigator.class) {
                if (instance == null) {
                    instance = new RouteNavigator();
                }
            }
        }
        return instance;
    }

    private Postcard buildPostcard(String path) {
        return ARouter.getInstance().build(path);
    }

    private Postcard buildContainerPostcard(String fragmentRoute) {
        Postcard postcard = buildPostcard("/base/container");
        postcard.withString("fragmentRoute", fragmentRoute);
        return postcard;
    }

    private Postcard buildContainerPostcardWithParams(String fragmentRoute, String routeParams) {
        Postcard postcard = buildPostcard("/base/container");
        postcard.withString("fragmentRoute", fragmentRoute);
        postcard.withString("fragmentRouteParams", routeParams);
        return postcard;
    }

    public void navigateToFragment(String fragmentRoute) {
        // Empty or null routes return before the time check, so they do not restart the one-second
        // window.
        if (TextUtils.isEmpty(fragmentRoute)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;
        buildContainerPostcard(fragmentRoute).navigation();
    }

    public void navigateToFragmentWithParams(String fragmentRoute, String params) {
        if (TextUtils.isEmpty(fragmentRoute)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;
        buildContainerPostcardWithParams(fragmentRoute, params).navigation();
    }

}
