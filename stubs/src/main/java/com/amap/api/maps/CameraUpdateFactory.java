// Stand-in for the AMap SDK's CameraUpdateFactory (com.amap.api.maps).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Size of one map tile in pixels: the world is 256 * 2^zoom pixels wide. */
    private static final double TILE = 256.0;

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the box and takes the largest zoom (Web Mercator) at which it fits in the map less
     * padding on each side. If the map has no size yet, the zoom is kept.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double south = mercatorY(bounds.southwest.latitude);
                double north = mercatorY(bounds.northeast.latitude);
                LatLng center = new LatLng(inverseMercatorY((south + north) / 2),
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                float zoom = current.zoom;
                int w = width - 2 * padding;
                int h = height - 2 * padding;
                if (w > 0 && h > 0) {
                    double fx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                    double fy = (north - south) / (2 * Math.PI);
                    double zx = fx > 0 ? log2(w / (TILE * fx)) : MAX_ZOOM;
                    double zy = fy > 0 ? log2(h / (TILE * fy)) : MAX_ZOOM;
                    zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy)));
                }
                return new CameraPosition(center, zoom, current.tilt, current.bearing);
            }
        };
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double inverseMercatorY(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
