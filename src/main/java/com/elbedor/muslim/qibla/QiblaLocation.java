/*
 * Adapts the saved coordinates to the qibla library's Location type.
 */
package com.elbedor.muslim.qibla;

import com.elbedor.muslim.Utils.AppPreferences;

import lib.qibla.calc.Location;

/**
 * The user's saved place, as the qibla direction finder reads it.
 */
public class QiblaLocation extends Location {

    public QiblaLocation(double latitude, double longitude) {
        super(latitude, longitude, 0, 0);
    }

    public static QiblaLocation current() {
        // Reads the preferences on every call, so each result reflects the latest saved place.
        return new QiblaLocation(AppPreferences.getLat(), AppPreferences.getLng());
    }
}
