// Stand-in for the AMap SDK's SpatialRelationUtil (com.amap.api.maps.utils): finds the point of a
// polyline nearest to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * Returns the index of the polyline's segment (points i and i + 1) nearest to point and the
     * nearest point on it; a one-point line gives (0, that point), an empty or null one null.
     * Distances are measured on a local flat projection (longitude scaled by cos(latitude)),
     * which is close enough over the lengths of a walked track.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) return null;
        if (points.size() == 1) return new Pair<>(0, points.get(0));
        double scale = Math.cos(Math.toRadians(point.latitude));
        int bestIndex = 0;
        LatLng best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * scale, ay = a.latitude;
            double dx = b.longitude * scale - ax, dy = b.latitude - ay;
            double px = point.longitude * scale - ax, py = point.latitude - ay;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / lengthSquared));
            double ex = px - t * dx, ey = py - t * dy;
            double distance = ex * ex + ey * ey;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
                best = new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
