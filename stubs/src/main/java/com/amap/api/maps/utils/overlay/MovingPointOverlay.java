// Stand-in for the AMap SDK's MovingPointOverlay (com.amap.api.maps.utils.overlay): moves a marker
// along a list of points at even speed over the total duration, frame by frame on the main looper.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private static final long FRAME_MS = 16;

    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<LatLng> points = new ArrayList<>();
    private double[] distances = new double[0];
    private long totalMillis;
    private long startTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // A removed marker (or a cleared map) ends the move.
            if (!marker.isOnMap() || points.isEmpty()) return;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            double fraction = totalMillis <= 0 ? 1 : Math.min(1, (double) elapsed / totalMillis);
            marker.setPosition(positionAt(fraction));
            if (fraction < 1) handler.postDelayed(this, FRAME_MS);
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    /** Copies the points and puts the marker on the first one. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        distances = new double[this.points.size()];
        for (int i = 1; i < distances.length; i++) {
            LatLng a = this.points.get(i - 1), b = this.points.get(i);
            double scale = Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
            distances[i] = distances[i - 1]
                    + Math.hypot((b.longitude - a.longitude) * scale, b.latitude - a.latitude);
        }
        if (!this.points.isEmpty()) marker.setPosition(this.points.get(0));
    }

    /** The time the whole move takes, in seconds. */
    public void setTotalDuration(int seconds) {
        totalMillis = seconds * 1000L;
    }

    public void startSmoothMove() {
        handler.removeCallbacks(frame);
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    /** Ends the move; the marker stays where it is. */
    public void destroy() {
        handler.removeCallbacks(frame);
    }

    private LatLng positionAt(double fraction) {
        double total = distances[distances.length - 1];
        if (total == 0) return points.get(points.size() - 1);
        double target = fraction * total;
        int i = 1;
        while (i < distances.length - 1 && distances[i] < target) i++;
        LatLng a = points.get(i - 1), b = points.get(i);
        double segment = distances[i] - distances[i - 1];
        double t = segment == 0 ? 1 : (target - distances[i - 1]) / segment;
        return new LatLng(a.latitude + t * (b.latitude - a.latitude),
                a.longitude + t * (b.longitude - a.longitude));
    }
}
