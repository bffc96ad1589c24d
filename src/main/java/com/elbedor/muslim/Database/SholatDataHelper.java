/*
 * Reads every row of a sholat table from a bundled SQLite file in the app's files directory. The
 * constructor opens the file through openDatabase, which extracts the bundled zip only when the
 * file is missing, and getInstance shares one lazily built helper from the application context.
 * getAllSholat then maps each row into a SholatEntity through the shared database field.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbedor.muslim.Entity.SholatEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SholatDataHelper  {

    /**
     * Built on the first getInstance call; the method is synchronized so that concurrent first
     * calls share one helper.
     */
    private static SholatDataHelper instance;
    // Database fields
    public SQLiteDatabase database;
    private static String databaseFileName = "sholat_v2.db";
    private static String zipFileName = "sholat_v2.zip";

    public static synchronized SholatDataHelper getInstance(){
        if(instance == null){
            instance = new SholatDataHelper(MuslimApplication.getAppContext());
        }
        return instance;
    }

    public SholatDataHelper(Context containerContext) {
        this.database = openDatabase(containerContext);
    }

    public List<SholatEntity> getAllSholat(){
        // There is no ORDER BY, so rows come back in SQLite's order; an empty table gives an empty
        // list because isAfterLast is already true after moveToFirst.
        String sql = String.format("SELECT * FROM %s", "sholat");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        List<SholatEntity> res = new ArrayList<SholatEntity>();
        while (!cursor.isAfterLast()) {
            SholatEntity e = new SholatEntity();
            // Column names such as Tittle and How are looked up exactly as spelled in the table.
            String tittle = cursor.getString(cursor.getColumnIndex("Tittle"));
            String how = cursor.getString(cursor.getColumnIndex("How"));
            String arabic = cursor.getString(cursor.getColumnIndex("arabic"));
            String trans = cursor.getString(cursor.getColumnIndex("transliteration"));
            String ind = cursor.getString(cursor.getColumnIndex("Indonesian"));
            e.setTittle(tittle);
            e.setHow(how);
            e.setArabic(arabic);
            e.setTransliteration(trans);
            e.setIndonesian(ind);

            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }

    /**
     * Open sholat databases.
     *
     * @param context The context whose files directory holds the database; it is extracted from the bundled zip if missing.
     */
    public SQLiteDatabase openDatabase(Context context){
        try {
            String path = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + databaseFileName;
            File f = new File(path);
            // Extraction runs only when the file is missing, so an existing file is opened as it
            // is; if none exists even after extraction, openOrCreateDatabase creates an empty one.
            if (!f.exists() ) {
                ZipUtils.extractAssetZip(context, zipFileName, context.getFilesDir().getAbsolutePath(), true);
            }
            SQLiteDatabase res = SQLiteDatabase.openOrCreateDatabase(path, null);
            return res;
        }catch (Exception e){
            // Any exception is printed and becomes a null return, which the constructor stores in
            // database.
            e.printStackTrace();
            return null;
        }
    }
}
