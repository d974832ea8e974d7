package com.qualezo.family.tools.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.qualezo.family.map.TrackActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Plays a history track back on its own thread: a Message whose obj is a List<LatLng> moves the
 * activity's pedestrian marker along the points and sends each point to activity.handler, which
 * follows it with the camera.
 */
public class LocationThread {
    private static final long STEP_MILLIS = 200;

    private final WeakReference<TrackActivity> activityRef;
    private HandlerThread thread;
    private Handler handler;
    /** Set by stopPlayback to end the playback in progress; setStopRequested(false) clears it. */
    private volatile boolean stopRequested;

    public LocationThread(TrackActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void start() {
        thread = new HandlerThread("LocationThread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.obj instanceof List) {
                    play((List<?>) msg.obj);
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isRunning() {
        return thread != null && thread.isAlive();
    }

    public void stopPlayback() {
        stopRequested = true;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    /**
     * Ends any playback and lets the thread finish.
     */
    public void stop() {
        stopRequested = true;
        if (thread != null) {
            thread.quitSafely();
        }
    }

    private void play(List<?> points) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Object point : points) {
            TrackActivity activity = activityRef.get();
            if (stopRequested || activity == null || activity.handler == null) {
                return;
            }
            LatLng latLng = (LatLng) point;
            main.post(() -> {
                if (activity.pedestrianMarker != null) {
                    activity.pedestrianMarker.setPosition(latLng);
                }
            });
            Message.obtain(activity.handler, 0, latLng).sendToTarget();
            SystemClock.sleep(STEP_MILLIS);
        }
    }
}
