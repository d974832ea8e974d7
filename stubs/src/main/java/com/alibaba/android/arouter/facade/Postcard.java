// Stand-in for ARouter's facade.Postcard (arouter-api's runtime can't run here): a route path with
// its extras. navigation() opens the path's activity, or creates and returns its fragment, as the
// route table generated from the @Route annotations says (see launcher.ARouter).
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * An activity route starts the activity from the application (in a new task, on the main
     * thread) and returns null; a fragment route returns a new fragment with the extras as its
     * arguments. A path with no route returns null.
     */
    public Object navigation() {
        final Context context = ARouter.getContext();
        RouteMeta meta = ARouter.getInstance().find(path);
        if (meta == null) {
            Log.w("ARouter", "There is no route match the path [" + path + "]");
            return null;
        }
        // No interceptors run here; the real ARouter passes activity routes through its
        // interceptors unless the green channel is set.
        switch (meta.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(context, meta.getDestination());
                intent.putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    context.startActivity(intent);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(intent);
                        }
                    });
                }
                return null;
            case FRAGMENT:
                try {
                    Object fragment = meta.getDestination().getConstructor().newInstance();
                    if (fragment instanceof Fragment) {
                        ((Fragment) fragment).setArguments(extras);
                    }
                    return fragment;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("ARouter::Cannot create fragment for " + path, e);
                }
            // Other route types give null here, whereas the real ARouter returns the provider
            // instance for a provider route.
            default:
                return null;
        }
    }
}
