// Stand-in for the AMap SDK's Polyline (com.amap.api.maps.model): a line the map holds until it is
// removed or the map is cleared; nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;
    private final float width;
    private final int color;

    /** Made by AMap.addPolyline; owner is the map's polyline list. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public void remove() {
        owner.remove(this);
    }

    /** A null list leaves the line with no points. */
    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
