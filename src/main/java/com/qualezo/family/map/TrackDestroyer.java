/*
 * Tears down a TrackActivity's resources when run: the history list, the handler with its location
 * thread and event-bus registration, the map view and location updates, and two Lottie animations.
 * Each group is released only while its field is non-null and the field is then nulled, so a
 * repeated run skips it.
 */
package com.qualezo.family.map;

import com.qualezo.family.tools.support.LocationHelper;

import org.greenrobot.eventbus.EventBus;

class TrackDestroyer implements Runnable {
    final TrackActivity activity;

    TrackDestroyer(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.historyList != null) {
            activity.historyList.clear();
            activity.historyList = null;
        }

        if (activity.handler != null) {
            if (activity.locationThread.isRunning()) {
                activity.locationThread.stop();
            }
            // Passing null removes every pending callback and message, so none can run against the
            // activity after teardown.
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler = null;

            // Unregistering sits inside the handler check, so it happens at most once per non-null
            // handler.
            EventBus.getDefault().unregister(activity);
        }

        if (activity.mapView != null) {
            activity.mapView.onDestroy();
            activity.mapView = null;
            activity.aMap = null;

            LocationHelper.stop();
        }

        if (activity.lottieSlideUp != null) {
            activity.lottieSlideUp.cancelAnimation();
            activity.lottieSlideUp = null;
        }

        if (activity.lottieVip != null) {
            activity.lottieVip.cancelAnimation();
            activity.lottieVip = null;
        }
    }
}
