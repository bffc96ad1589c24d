/*
 * Gives read access to a bundled table of sunnah prayers. The shared instance is built lazily from
 * the application context. Its constructor calls openDatabase, which unpacks the zipped asset into
 * the files directory when the sqlite file is missing and then opens it. getAllSunnah reads every
 * row of the sunnah table into SunnahEntity objects.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbedor.muslim.Entity.SunnahEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Basically most of its helper to execute query to database
 */
public class SunnahDataHelper {

    private static SunnahDataHelper instance = null;
    /**
     * Null when openDatabase failed; getAllSunnah uses it without a check.
     */
    public SQLiteDatabase database;

    /**
     * openDatabase looks for this name after unzipping zipFileName, so the archive has to produce
     * a file of this name or it is extracted again on every open.
     */
    private static String databaseName = "sunnah_v1.sqlite";
    private static String zipFileName = "sunnah_v1.zip";

    public SunnahDataHelper(Context context) {

        database = openDatabase(context);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the constructor is
     * public, so other code can still create helpers that open their own handles.
     */
    public synchronized static SunnahDataHelper getInstance() {
        if (instance == null) {
            instance = new SunnahDataHelper(MuslimApplication.getAppContext());
        }

        return instance;
    }

    public List<SunnahEntity> getAllSunnah() {
        String qry = String.format("SELECT * FROM %s", "sunnah");
        Cursor cursor = database.rawQuery(qry, null);
        // An empty table leaves the cursor after the last row, so the method returns an empty
        // list.
        cursor.moveToFirst();

        List<SunnahEntity> list = new ArrayList<SunnahEntity>();
        // Rows arrive in whatever order SQLite returns, since the query has no ORDER BY, and each
        // column is looked up by name rather than by position.
        while (!cursor.isAfterLast()) {
            SunnahEntity item = new SunnahEntity();
            int sn = cursor.getInt(cursor.getColumnIndex("sn"));
            String sholatName = cursor.getString(cursor.getColumnIndex("sholat_name"));
            String niatAr = cursor.getString(cursor.getColumnIndex("niat_ar"));
            String niatAip = cursor.getString(cursor.getColumnIndex("niat_aip"));
            String niatId = cursor.getString(cursor.getColumnIndex("niat_id"));
            String caraPelaksanaan = cursor.getString(cursor.getColumnIndex("cara_pelaksanaan"));
            String doaSetelahAr = cursor.getString(cursor.getColumnIndex("Doa_Setelah_Ar"));
            String doaSetelahAip = cursor.getString(cursor.getColumnIndex("Doa_Setelah_aip"));
            String doaSetelahId = cursor.getString(cursor.getColumnIndex("Doa_Setelah_id"));

            item.setSn(sn);
            item.setSholat_name(sholatName);
            item.setNiat_ar(niatAr);
            item.setNiat_aip(niatAip);
            item.setNiat_id(niatId);
            item.setCara_pelaksanaan(caraPelaksanaan);
            item.setDoa_Setelah_Ar(doaSetelahAr);
            item.setDoa_Setelah_aip(doaSetelahAip);
            item.setDoa_Setelah_id(doaSetelahId);

            list.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    /**
     * Returns null rather than throwing when extraction or opening fails; the exception is only
     * printed.
     */
    public SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            String dbFile = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + databaseName;
            if (!new File(dbFile).exists()) {
                ZipUtils.extractAssetZip(context, zipFileName, context.getFilesDir().getAbsolutePath(), true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }
}
