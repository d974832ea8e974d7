/*
 * Releases a GudieTrackActivity's resources when run: the moving overlay, the map view with its
 * map and location updates, and two Lottie animations. Each field is released only while non-null
 * and is then nulled, so a second run does nothing.
 */
package com.qualezo.family.map;

import com.qualezo.family.tools.support.LocationHelper;

class GudieTrackDestroyer implements Runnable {
    final GudieTrackActivity activity;

    GudieTrackDestroyer(GudieTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.movingOverlay != null) {
            activity.movingOverlay.destroy();
            activity.movingOverlay = null;
        }

        if (activity.mapView != null) {
            activity.mapView.onDestroy();
            activity.mapView = null;
            activity.aMap = null;

            // Location updates are stopped only when a map view was still held.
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
