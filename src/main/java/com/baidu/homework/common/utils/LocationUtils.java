package com.baidu.homework.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds the device's position through the system location service, and keeps the last one found,
 * which web pages are told. The caller holds the location permission; without it the result fails.
 */
public final class LocationUtils {
    private static volatile double latitude;
    private static volatile double longitude;

    private LocationUtils() {
    }

    public interface LocationCallback {
        void onLocation(LocationUtils.LocationResult result);
    }

    /** A position; success is false, with both values 0, when none was found. */
    public static class LocationResult {
        public final boolean success;
        public final double latitude;
        public final double longitude;

        public LocationResult(boolean success, double latitude, double longitude) {
            this.success = success;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    /**
     * Reports the position on the main thread: the last one that the system knows, or, with fresh
     * or when it knows none, the next fix of an enabled provider.
     */
    public static void getLocation(Activity activity, final LocationCallback callback, boolean fresh) {
        LocationManager manager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission(activity)) {
            callback.onLocation(new LocationResult(false, 0, 0));
            return;
        }
        String provider = null;
        Location last = null;
        for (String name : manager.getProviders(true)) {
            if (provider == null || LocationManager.NETWORK_PROVIDER.equals(name)) {
                provider = name;
            }
            Location known = manager.getLastKnownLocation(name);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null && (!fresh || provider == null)) {
            callback.onLocation(remember(last));
            return;
        }
        if (provider == null) {
            callback.onLocation(new LocationResult(false, 0, 0));
            return;
        }
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocation(remember(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    private static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static LocationResult remember(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        return new LocationResult(true, latitude, longitude);
    }
}
