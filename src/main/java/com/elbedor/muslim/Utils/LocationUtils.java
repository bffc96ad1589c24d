/*
 * Passes reads straight through to AppPreferences, with no caching or conversion.
 */
package com.elbedor.muslim.Utils;

/**
 * The saved location, read from the same keys AppPreferences writes.
 */
public class LocationUtils {

    public static String getCityName() {
        return AppPreferences.getCityNameNew();
    }

    public static double getLatitude() {
        return AppPreferences.getLat();
    }

    public static double getLongitude() {
        return AppPreferences.getLng();
    }
}
