// Stand-in for ARouter's launcher.ARouter (com.alibaba:arouter-api is served, but its runtime needs
// the unserved support library and finds its route table by scanning dex files). The route table
// here is the one the route processor (com.alibaba:arouter-compiler, run at build time with
// -AAROUTER_MODULE_NAME=app) writes from the @Route annotations: the root class of module "app"
// names each group's class, and a group is loaded the first time one of its paths is asked for.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    /** The class the route processor generates for the module named by AROUTER_MODULE_NAME. */
    private static final String ROOT_CLASS = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";

    private static volatile ARouter instance;
    private static volatile Context context;

    private final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
    }

    /** Keeps the application (routes are opened from it) and reads the generated route root. */
    public static void init(Application application) {
        context = application;
        getInstance().loadRoot();
    }

    /**
     * Creates the router on its first call even before init, unlike ARouter, whose getInstance
     * throws an InitException until init has run; a skipped init here shows only as getContext
     * throwing.
     */
    public static ARouter getInstance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /**
     * An empty path throws IllegalArgumentException here, where ARouter throws its
     * HandlerException; no path-replace service is consulted.
     */
    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /** The application given to init; navigation needs it. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return context;
    }

    private synchronized void loadRoot() {
        try {
            IRouteRoot root = (IRouteRoot) Class.forName(ROOT_CLASS).getConstructor().newInstance();
            root.loadInto(groups);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No route table: " + ROOT_CLASS + " was not generated at build time");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter::Cannot load " + ROOT_CLASS, e);
        }
    }

    /** The route of that path, or null when no @Route has it. */
    public synchronized RouteMeta find(String path) {
        RouteMeta meta = routes.get(path);
        if (meta != null) {
            return meta;
        }
        // The group is the path's first segment: "/map/Reminder" is in group "map".
        int end = path.indexOf('/', 1);
        if (!path.startsWith("/") || end < 0) {
            return null;
        }
        Class<? extends IRouteGroup> groupClass = groups.remove(path.substring(1, end));
        if (groupClass == null) {
            return null;
        }
        try {
            groupClass.getConstructor().newInstance().loadInto(routes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter::Cannot load route group " + groupClass.getName(), e);
        }
        return routes.get(path);
    }
}
