/*
 * Singleton registry of open activities, which BaseActivity keeps up to date; finishActivity,
 * finishAll and finishAllExcept close them one at a time or in bulk.
 */
package com.qualezo.family.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first. BaseActivity adds each one in onCreate and removes it in
 * onDestroy.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Removes the activity at once rather than waiting for onDestroy, whose later remove then
     * finds nothing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishAll() {
        finishAllExcept(null);
    }

    /**
     * Finishes every activity whose class is not keep.
     */
    public void finishAllExcept(Class<?> keep) {
        // Iterates a copy because finishActivity removes from the list, which would otherwise
        // break the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class, so a subclass of keep is finished. A null keep matches no
            // activity, so all of them close.
            if (activity.getClass() != keep) {
                finishActivity(activity);
            }
        }
    }
}
