// Stand-in for the AMap SDK's MapView (com.amap.api.maps): a plain FrameLayout that a layout can
// hold. It draws no map; its AMap keeps what the code puts on the map. onSaveInstanceState and
// onCreate carry the camera over a re-creation.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4])));
        }
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing is rendered, so there is nothing to start or stop. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the listener, markers and polylines. */
    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }
}
