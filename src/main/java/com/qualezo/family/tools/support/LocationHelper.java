package com.qualezo.family.tools.support;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.LocationUploadRequest;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.tools.threadpool.AppExecutor;

import java.util.List;
import java.util.Locale;

/**
 * Device location through Android's LocationManager. Every fix is stored under "first_location"
 * (LocationUploadRequest JSON), posted as EventNames.locationSuccess and, when logged in,
 * uploaded at most once per FREQUENCY_TIMES minutes. A screen may also listen for fixes through
 * init/locate until stopLocation: error code 0 is a position, 12 a missing location permission.
 */
public class LocationHelper {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final long UPDATES_INTERVAL_MILLIS = 60 * 1000L;

    private static AMapLocationListener listener;
    private static LocationListener screenUpdates;
    private static LocationListener backgroundUpdates;
    private static long lastUploadMillis;

    /**
     * Reports fixes in the background for the app's whole life; a second call does nothing.
     */
    public static void startLocationUpdates(Context context) {
        if (backgroundUpdates == null) {
            LocationListener updates = LocationHelper::onFix;
            if (request(updates, UPDATES_INTERVAL_MILLIS)) {
                backgroundUpdates = updates;
            }
        }
    }

    public static void init(Activity activity, AMapLocationListener locationListener) {
        listener = locationListener;
    }

    public static void locate(Activity activity, AMapLocationListener locationListener) {
        init(activity, locationListener);
        startLocation();
    }

    /**
     * Frequent fixes for the listener set by init/locate, starting with the last known one. Fixes
     * arrive on the main thread, never inside this call.
     */
    public static void startLocation() {
        stopLocation();
        LocationListener updates = location -> {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
            onFix(location);
        };
        screenUpdates = updates;
        LocationManager manager = manager();
        try {
            for (String provider : PROVIDERS) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (screenUpdates == updates) {
                            updates.onLocationChanged(last);
                        }
                    });
                    break;
                }
            }
        } catch (SecurityException | IllegalArgumentException ignored) {
            // no permission (reported by request below) or no such provider
        }
        request(updates, 2000L);
    }

    public static void stopLocation() {
        if (screenUpdates != null) {
            manager().removeUpdates(screenUpdates);
            screenUpdates = null;
        }
    }

    /**
     * Ends the screen's locating and drops its listener; background reporting goes on.
     */
    public static void stop() {
        stopLocation();
        listener = null;
    }

    private static LocationManager manager() {
        return (LocationManager) App.appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * False when the location permission is missing.
     */
    private static boolean request(LocationListener updates, long intervalMillis) {
        LocationManager manager = manager();
        try {
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, intervalMillis, 0, updates, Looper.getMainLooper());
                }
            }
            return true;
        } catch (SecurityException e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (updates == screenUpdates && listener != null) {
                    AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER);
                    failure.setErrorCode(12);
                    listener.onLocationChanged(failure);
                }
            });
            return false;
        }
    }

    private static void onFix(@NonNull Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        AppExecutor.getInstance().execute(() -> {
            LocationUploadRequest request = new LocationUploadRequest();
            request.setLatitude(String.valueOf(latitude));
            request.setLongitude(String.valueOf(longitude));
            request.setPosition(addressOf(latitude, longitude));
            new Handler(Looper.getMainLooper()).post(() -> report(request));
        });
    }

    /**
     * The street address when the platform geocoder knows it, otherwise the coordinates.
     */
    private static String addressOf(double latitude, double longitude) {
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(App.appContext, Locale.getDefault())
                        .getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    return addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception ignored) {
            // no geocoding service reachable
        }
        return String.format(Locale.US, "%.6f,%.6f", longitude, latitude);
    }

    private static void report(LocationUploadRequest request) {
        String json = new Gson().toJson(request);
        SpUtil.put("first_location", json);
        LiveEventBus.get(EventNames.locationSuccess).post(json);

        long intervalMillis = (Integer) SpUtil.get("FREQUENCY_TIMES", 1) * 60 * 1000L;
        long now = System.currentTimeMillis();
        if (!UserSession.isLoggedIn() || now - lastUploadMillis < intervalMillis) {
            return;
        }
        lastUploadMillis = now;
        ApiFactory.create(ApiService.class).uploadLocation(request)
                .compose(RxTransformers.ioToMain())
                .subscribe(new CommonObserver<BaseHttpResponse<String>>() {
                    @Override
                    public void onSuccess(BaseHttpResponse<String> response) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DebugLog.logError(msg);
                    }
                });
    }
}
