/*
 * Maps server history points to map coordinates, one for one.
 */
package com.qualezo.family.map;

import com.amap.api.maps.model.LatLng;
import com.qualezo.family.bean.HistoryPositionResponse;

import java.util.ArrayList;
import java.util.List;

public class PositionConverter {

    /**
     * One LatLng per history point, in order. The coordinate strings must parse as doubles.
     */
    public static List<LatLng> toLatLngList(List<HistoryPositionResponse> positions) {
        List<LatLng> points = new ArrayList<>();
        for (HistoryPositionResponse position : positions) {
            // Strings are parsed as written: null throws NullPointerException and non-numeric text
            // throws NumberFormatException, so the whole list fails. An empty input gives an empty
            // list.
            points.add(new LatLng(Double.parseDouble(position.getLatitude()), Double.parseDouble(position.getLongitude())));
        }
        return points;
    }
}
