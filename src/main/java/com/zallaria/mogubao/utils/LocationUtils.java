/*
 * Reads a position the system already has cached, without requesting a fresh fix.
 */
package com.zallaria.mogubao.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

public class LocationUtils {

    /** "lng,lat" of the last known location; "" without one or without the permission. */
    public static String getLocation(Context context) {
        // Only the coarse location permission is checked; without it, "" is returned before any
        // provider is queried.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Enabled providers are tried in the order the manager returns them, and the first with a
        // cached location wins; e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location.getLongitude() + "," + location.getLatitude();
            }
        }
        return "";
    }
}
