// Stand-in for the AMap SDK's CameraUpdate (com.amap.api.maps): a change of the camera, which
// AMap.moveCamera/animateCamera apply to the camera it holds.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    /** The camera after this change, given the current one and the map's size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
