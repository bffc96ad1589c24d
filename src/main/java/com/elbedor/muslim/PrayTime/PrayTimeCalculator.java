/*
 * Turns the saved location, time zone and settings into six formatted times for one date.
 * getPrayTimes computes solar hours through angleTime, midDay and asrTime, which all rest on
 * sunPosition at the Julian date from julianDate. It then applies the high latitude rule, shifts
 * each hour to the local clock with the zone, longitude and the prayer's offset, and formats it.
 * fixAngle and fixHour keep angles within 0 to 360 and hours within 0 to 24 at every step.
 */
package com.elbedor.muslim.PrayTime;

import android.content.Context;

import com.elbedor.muslim.Utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Computes the six daily times of the saved city from the sun's position: Fajr, Sunrise, Dhuhr,
 * Asr, Maghrib and Isha, in that order, formatted with the user's 12/24-hour pattern. The
 * convention, Asr rule, high latitude rule, daylight saving and per-prayer offsets come from the
 * settings, read afresh on each call.
 */
public class PrayTimeCalculator {
    /**
     * One row per convention, in the row order of CalculationMethodActivity: fajr angle, maghrib
     * angle (0 means sunset), isha angle, and isha minutes after maghrib (used when not 0).
     */
    private static final double[][] CONVENTIONS = {
            {16, 4, 14, 0},     // Ithna Ashari (Jafari)
            {18, 0, 18, 0},     // University of Islamic Sciences, Karachi
            {15, 0, 15, 0},     // Islamic Society of North America
            {18, 0, 17, 0},     // Muslim World League
            {18.5, 0, 0, 90},   // Umm al-Qura, Makkah
            {19.5, 0, 17.5, 0}, // Egyptian General Authority of Survey
            {17.7, 4.5, 14, 0}, // Institute of Geophysics, University of Tehran
            {20, 0, 18, 0}      // SIHAT/KEMENAG, Indonesia
    };

    /**
     * The six results follow the fixed order, and entry i lines up with offsets[i] and times[i],
     * so reordering one array without the others shifts every prayer's offset.
     */
    public static ArrayList<String> getPrayTimes(Date date, Context context) {
        // A stored index outside 0..7 throws ArrayIndexOutOfBoundsException.
        double[] convention = CONVENTIONS[AppPreferences.getPrayerTimeConventions(context)];
        // A setting of 0 gives a shadow factor of 1; any other value gives 2.
        int asrFactor = AppPreferences.getCalculationMethod(context) == 0 ? 1 : 2;
        int highLatitude = AppPreferences.getHighLatitudeAdjustment(context);
        int daylightSaving = AppPreferences.getDaylightSavingTime(context);
        int[] offsets = {AppPreferences.getFajrTime(context), AppPreferences.getSunriseTime(context),
                AppPreferences.getDhuhrTime(context), AppPreferences.getAsrTime(context),
                AppPreferences.getMaghribTime(context), AppPreferences.getIshaaTime(context)};
        // Also refreshes the cached format that PrayListAdapter.timeFormat() reads.
        AppPreferences.getTimeFormat(context);
        double lat = AppPreferences.getLat();
        double lng = AppPreferences.getLng();

        // The calendar uses the saved zone, so the year, month and day are the date as seen there,
        // not on the device.
        TimeZone zone = AppPreferences.getTimeZone();
        Calendar day = Calendar.getInstance(zone);
        day.setTime(date);
        // The zone offset at this instant already includes that zone's own daylight time; setting
        // 1 adds an hour and 2 takes one away, so UTC+3 with setting 1 gives 4.
        double zoneHours = zone.getOffset(date.getTime()) / 3600000.0
                + (daylightSaving == 1 ? 1 : daylightSaving == 2 ? -1 : 0);
        // Julian date at 0h UT of the date, moved by the longitude in days: a longitude of 36
        // subtracts 36 / 360 = 0.1 day.
        double jd = julianDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)) - lng / (15 * 24);

        // Local solar times, each from a first guess of the hour it falls near.
        double fajr = angleTime(jd, 5, lat, convention[0], true);
        // 0.833 degrees below the horizon is the usual allowance for refraction and the sun's
        // radius at sunrise and sunset.
        double sunrise = angleTime(jd, 6, lat, 0.833, true);
        double dhuhr = midDay(jd, 12);
        double asr = asrTime(jd, 13, lat, asrFactor);
        double sunset = angleTime(jd, 18, lat, 0.833, false);
        // A Maghrib angle of 0 means sunset itself; the rows with 4 and 4.5 place Maghrib after
        // the sun sinks that far.
        double maghrib = convention[1] == 0 ? sunset : angleTime(jd, 18, lat, convention[1], false);
        // Umm al-Qura has 90 minutes, so a Maghrib of 18.50 hours gives an Isha of 20.00, no
        // matter the isha angle.
        double isha = convention[3] != 0 ? maghrib + convention[3] / 60
                : angleTime(jd, 18, lat, convention[2], false);

        // High latitudes: Fajr, Isha and an angle-based Maghrib stay within a part of the night.
        if (highLatitude != 0) {
            // Night runs from sunset to sunrise, wrapped by fixHour: a sunset of 20.0 and a
            // sunrise of 4.0 give fixHour(-16) = 8 hours.
            double night = fixHour(sunrise - sunset);
            // With an 18 degree Fajr angle, setting 3 gives 18 / 60 = 0.3 of an 8 hour night, so
            // Fajr is at most 2.4 hours before sunrise.
            double fajrPart = nightPortion(highLatitude, convention[0]) * night;
            // NaN means the sun never reaches the angle that day; both that and a Fajr earlier
            // than the limit are replaced by sunrise minus the portion.
            if (Double.isNaN(fajr) || fixHour(sunrise - fajr) > fajrPart) {
                fajr = sunrise - fajrPart;
            }
            // Skipped when Isha is a fixed number of minutes after Maghrib, since it then has no
            // angle.
            if (convention[3] == 0) {
                double ishaPart = nightPortion(highLatitude, convention[2]) * night;
                if (Double.isNaN(isha) || fixHour(isha - sunset) > ishaPart) {
                    isha = sunset + ishaPart;
                }
            }
            if (convention[1] != 0) {
                double maghribPart = nightPortion(highLatitude, convention[1]) * night;
                if (Double.isNaN(maghrib) || fixHour(maghrib - sunset) > maghribPart) {
                    maghrib = sunset + maghribPart;
                }
            }
        }

        double[] times = {fajr, sunrise, dhuhr, asr, maghrib, isha};
        SimpleDateFormat format = PrayListAdapter.timeFormat();
        // The Dates below count minutes from the epoch, so formatting them in GMT prints their
        // hour and minute without any zone shift.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < times.length; i++) {
            // A time still NaN, for example with no high latitude rule or when the sun never rises
            // or sets, is shown as "-----".
            if (Double.isNaN(times[i])) {
                result.add("-----");
                continue;
            }
            // Offsets are stored as 0..120, where 60 means no change.
            double local = times[i] + zoneHours - lng / 15 + (offsets[i] - 60) / 60.0;
            // Adding half a minute before flooring rounds to the nearest minute: 5.2583 hours is
            // 315.5 minutes and becomes 316, or 5:16. fixHour wraps results below 0 or past 24
            // onto the same clock day.
            long minutes = (long) Math.floor(fixHour(local + 0.5 / 60) * 60);
            result.add(format.format(new Date(minutes * 60000L)));
        }
        return result;
    }

    private static double nightPortion(int highLatitude, double angle) {
        if (highLatitude == 1) {
            // Setting 1 takes half of the night and setting 2 a seventh; every other value scales
            // the night by angle / 60.
            return 1 / 2.0;
        } else if (highLatitude == 2) {
            return 1 / 7.0;
        }
        return angle / 60;
    }

    private static double julianDate(int year, int month, int day) {
        // January and February count as months 13 and 14 of the year before. For 2000-01-01, year
        // 1999 and month 13 give a = 19, b = -13, then 2452653 + 428 + 1 - 13 - 1524.5 =
        // 2451544.5.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /**
     * Declination (degrees) and equation of time (hours) of the sun at Julian date jd.
     */
    private static double[] sunPosition(double jd) {
        // Days since the J2000.0 epoch, Julian date 2451545.0.
        double d = jd - 2451545.0;
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * sin(g) + 0.020 * sin(2 * g));
        double e = 23.439 - 0.00000036 * d;
        double declination = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        double ra = fixHour(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15);
        // The equation of time is mean longitude q in hours minus right ascension, so noon falls
        // at 12 minus this value.
        return new double[]{declination, q / 15 - ra};
    }

    private static double midDay(double jd, double hour) {
        // The sun is taken at the guessed hour, one refinement only, and that hour's equation of
        // time gives solar noon.
        return fixHour(12 - sunPosition(jd + hour / 24)[1]);
    }

    /**
     * The time the sun is angle degrees below the horizon, before or after noon.
     */
    private static double angleTime(double jd, double hour, double lat, double angle, boolean beforeNoon) {
        double declination = sunPosition(jd + hour / 24)[0];
        double noon = midDay(jd, hour);
        // acos gives NaN when its argument leaves -1..1, which happens when the sun never reaches
        // the angle at that latitude and date; the NaN carries through to the result.
        double v = Math.toDegrees(Math.acos((-sin(angle) - sin(declination) * sin(lat))
                / (cos(declination) * cos(lat)))) / 15;
        return noon + (beforeNoon ? -v : v);
    }

    /**
     * Asr: an object's shadow equals factor times its length plus its shadow at noon.
     */
    private static double asrTime(double jd, double hour, double lat, int factor) {
        double declination = sunPosition(jd + hour / 24)[0];
        // When the latitude equals the declination the tangent is 0, so the altitude is atan(1) =
        // 45 degrees for factor 1 and atan(0.5), about 26.57 degrees, for factor 2.
        double altitude = Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(lat - declination))))));
        // angleTime takes a depression below the horizon, so the altitude is passed negated; Asr
        // always falls after noon.
        return angleTime(jd, hour, lat, -altitude, false);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double fixAngle(double a) {
        // Wraps into [0, 360): -30 becomes 330 and 725 becomes 5.
        a = a - 360 * Math.floor(a / 360);
        return a < 0 ? a + 360 : a;
    }

    private static double fixHour(double h) {
        // Wraps into [0, 24): -16 becomes 8 and 25.5 becomes 1.5.
        h = h - 24 * Math.floor(h / 24);
        return h < 0 ? h + 24 : h;
    }
}
