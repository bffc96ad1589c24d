/*
 * Builds a lib.qibla.calc Location from the stored latitude and longitude and the device's current
 * UTC offset in hours, with 0 as the last argument.
 */
package com.elbedor.muslim.qibla;

import com.elbedor.muslim.Utils.AppPreferences;

import lib.qibla.calc.Location;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class QiblaUtils {
    /**
     * 获取当前时区偏移（小时）。
     */
    private static double getTimeZoneOffsetHours() {
        Calendar calendar = new GregorianCalendar();
        TimeZone timeZone = calendar.getTimeZone();
        // The offset is taken at the current instant, so it includes daylight saving time when
        // that is in effect.
        long miliseconds = timeZone.getOffset(calendar.getTimeInMillis());
        // Floating-point division keeps any fraction of an hour: +5:30
        // (19,800,000 ms) yields 5.5.
        double hours = miliseconds / 3600000.0;
        return hours;
    }

    public static Location createQiblaCalculator() {
        return new Location(
                AppPreferences.getLat(),
                AppPreferences.getLng(),
                getTimeZoneOffsetHours(),
                0);
    }
}
