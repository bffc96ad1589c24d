/*
 * Turns a typed place keyword into Location objects taken from a bundled geoname SQLite file.
 * getInstance lazily builds one shared helper. The first time, its constructor unpacks the zipped
 * asset into the app's files directory, and it opens that file into a static handle.
 * searchLocations then runs one raw query on that handle and maps each result row into a Location.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 *
 * Basically most of its helper to execute query to database
 */
public class GeonameDataHelper {

    /**
     * Shared helper, replaced by getInstance whenever the static database handle is still null.
     */
    private static GeonameDataHelper instance = null;
    private static SQLiteDatabase database;

    protected GeonameDataHelper(Context context) {
        try {
            String dbFile = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + "Geoname_v1.sqlite";
            // Extraction runs only while the unpacked file is absent, so later launches reuse the
            // copy already in the files directory.
            if (!new File(dbFile).exists()) {
                ZipUtils.extractAssetZip(context, "Geoname_v1.zip", context.getFilesDir().getAbsolutePath(), true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GeonameDataHelper getInstance(Context context) {
        if (null == instance || !instance.isDatabaseOpen()) {
            instance = new GeonameDataHelper(context);
        }
        return instance;
    }

    /**
     * Checks only that the static handle was ever assigned, not whether the underlying connection
     * is still open.
     */
    private boolean isDatabaseOpen() {
        if (null != database) {
            return true;
        } else {
            return false;
        }
    }

    public List<Location> searchLocations(String keyword) {
        // Null or empty keywords return an empty list without touching the database.
        if (TextUtils.isEmpty(keyword)) {
            return new ArrayList<Location>();
        }
        // Single quotes are stripped because the keyword is spliced inside quoted SQL literals;
        // for example Ma'an becomes Maan.
        keyword  = keyword.replace("'", "");
        // Prefix matches on name get orderkey 1 and exact matches on lower(region) get orderkey 2,
        // so places whose name starts with the keyword are listed before places whose region
        // equals it; the outer DISTINCT on the six output columns lists a place once even if it
        // matches both ways.
        String query = "select DISTINCT name,latitude ,longitude,country_name,region,timezone from " +
                "(  select *,'1' as orderkey from locations where name like '" + keyword + "%' " +
                " union " +
                " select *,'2' as orderkey from locations where lower(region) = '" + keyword + "') " +
                " order by orderkey";
        Cursor cursor = database.rawQuery(query, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        List<Location> list = new ArrayList<Location>();
        while (!cursor.isAfterLast()) {
            Location location = new Location();

            String placeName = cursor.getString(cursor.getColumnIndex("name"));
            double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            String country_name = cursor.getString(cursor.getColumnIndex("country_name"));
            String region = cursor.getString(cursor.getColumnIndex("region"));
            String timezone = cursor.getString(cursor.getColumnIndex("timezone"));

            location.setCountry(placeName);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setName(country_name);
            location.setCity(region);
            location.setTimeZone(TimeZone.getTimeZone(timezone));

            list.add(location);
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }
}
