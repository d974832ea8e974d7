/*
 * Holds a fixed route as a flat number array and builds map points from it on each call.
 */
package com.qualezo.family.map;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo route played on the guide track screen.
 */
public class RouteData {

    /**
     * Flat longitude, latitude pairs, in walking order.
     */
    public static final double[] COORDINATES = {
            116.397128, 39.916527,
            116.397156, 39.915468,
            116.397201, 39.914365,
            116.397243, 39.913201,
            116.398312, 39.913238,
            116.399488, 39.913279,
            116.400611, 39.913316,
            116.400653, 39.912254,
            116.400694, 39.911182,
            116.401823, 39.911215,
            116.402967, 39.911249,
            116.403012, 39.910133
    };

    /**
     * A new mutable list of the route's points (latitude first), one per pair of COORDINATES.
     */
    public static List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        // Steps two values at a time. Each pair is stored longitude first, but LatLng takes
        // latitude first, so i=0 gives LatLng(COORDINATES[1], COORDINATES[0]). The i + 1 bound
        // drops an unpaired last value; the 24 values here give 12 points.
        for (int i = 0; i + 1 < COORDINATES.length; i += 2) {
            points.add(new LatLng(COORDINATES[i + 1], COORDINATES[i]));
        }
        return points;
    }
}
