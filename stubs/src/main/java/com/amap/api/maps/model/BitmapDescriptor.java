// Stand-in for the AMap SDK's BitmapDescriptor (com.amap.api.maps.model): names a marker icon,
// either a drawable resource or the default pin in a hue. Nothing is drawn.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The drawable resource, or 0 for the default pin. */
    public int getResourceId() {
        return resourceId;
    }

    /** The default pin's hue; meaningful only when getResourceId() is 0. */
    public float getHue() {
        return hue;
    }
}
