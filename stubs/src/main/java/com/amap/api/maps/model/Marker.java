// Stand-in for the AMap SDK's Marker (com.amap.api.maps.model): a marker that the map holds until
// it is removed or the map is cleared. Nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private final boolean flat;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker; owner is the map's marker list. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
        this.flat = options.isFlat();
    }

    public void remove() {
        owner.remove(this);
    }

    /** False once removed or once the map was cleared. */
    public boolean isOnMap() {
        return owner.contains(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }
}
