/*
 * Reads supplication chapters and their items from a bundled SQLite file kept in the app's files
 * directory. The constructor calls openDatabase, which runs ZipUtils.extractAssetZip only when the
 * file is not there yet and then opens it. Every query method reads through the shared database
 * field with rawQuery, walks the cursor from the first row until it is after the last, copies
 * columns into HisnulChapter or HisnulItem objects, and closes the cursor before returning.
 * getInstance builds one lazily shared helper from the application context, while the public
 * constructor can still make others.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.Entity.HisnulItem;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HisnulDataHelper {

    /**
     * Created on the first getInstance call; the synchronized method keeps two concurrent first
     * calls from each building a helper and opening the file twice.
     */
    private static HisnulDataHelper instance;
    /**
     * Holds whatever openDatabase returned, which is null if opening threw.
     */
    public SQLiteDatabase database;
    /**
     * Whether this file exists under the files directory is the only thing that decides whether
     * the zip named below is extracted.
     */
    private static String databaseFileName = "hisnul_v5.sqlite";
    private static String zipFileName = "hisnul_v5.zip";

    public static synchronized HisnulDataHelper getInstance(){
        if(instance == null){
            instance = new HisnulDataHelper(MuslimApplication.getAppContext());
        }
        return instance;
    }

    public HisnulDataHelper(Context c){
        database = openDatabase(c);
    }

    public HisnulChapter getChapter(int id){
        // The loop overwrites the same object for each row with this _id, so with duplicates the
        // last row wins; with no match the method returns a fresh HisnulChapter on which no setter
        // was called.
        String sql = String.format("SELECT * FROM %s WHERE _id="+id, "hisnul_chapters");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        HisnulChapter res = new HisnulChapter();
        while (!cursor.isAfterLast()) {
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            String ar = cursor.getString(cursor.getColumnIndex("ar"));
            String en = cursor.getString(cursor.getColumnIndex("en"));
            // The column named id is read as a string and goes to setId, separate from the integer
            // _id key.
            String ind = cursor.getString(cursor.getColumnIndex("id"));
            res.set_id(_id);
            res.setCategory_id(category_id);
            res.setAr(ar);
            res.setEn(en);
            res.setId(ind);

            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }
    public List<HisnulChapter> getAllChapters(){
        // There is no ORDER BY, so the list follows SQLite's row order; an empty table gives an
        // empty list because isAfterLast is already true after moveToFirst.
        String sql = String.format("SELECT * FROM %s", "hisnul_chapters");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        List<HisnulChapter> res = new ArrayList<HisnulChapter>();
        while (!cursor.isAfterLast()) {
            HisnulChapter e = new HisnulChapter();

            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            String ar = cursor.getString(cursor.getColumnIndex("ar"));
            String en = cursor.getString(cursor.getColumnIndex("en"));
            String ind = cursor.getString(cursor.getColumnIndex("id"));
            e.set_id(_id);
            e.setCategory_id(category_id);
            e.setAr(ar);
            e.setEn(en);
            e.setId(ind);

            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }
    public List<HisnulChapter> getChaptersByCategory(int category){
        // Uses the same row mapping as getAllChapters, restricted to one category_id; a category
        // with no chapters gives an empty list.
        String sql = String.format("SELECT * FROM %s WHERE category_id=" + category, "hisnul_chapters");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        List<HisnulChapter> res = new ArrayList<HisnulChapter>();
        while (!cursor.isAfterLast()) {
            HisnulChapter e = new HisnulChapter();
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            String ar = cursor.getString(cursor.getColumnIndex("ar"));
            String en = cursor.getString(cursor.getColumnIndex("en"));
            String ind = cursor.getString(cursor.getColumnIndex("id"));
            e.set_id(_id);
            e.setCategory_id(category_id);
            e.setAr(ar);
            e.setEn(en);
            e.setId(ind);

            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }

    public HisnulItem getFirstItemByChapter(int chapterid){
        // The limit 1 clause leaves at most one row, so the loop runs once or not at all; with no
        // row, none of the setters run, not even setChapterid.
        String sql = String.format("SELECT * FROM %s WHERE chapterid="+chapterid+" limit 1", "hisnul_items");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        HisnulItem res = new HisnulItem();
        while (!cursor.isAfterLast()) {
            int __id = cursor.getInt(cursor.getColumnIndex("_id"));
            String _id = cursor.getString(cursor.getColumnIndex("id"));
            String ar = cursor.getString(cursor.getColumnIndex("ar"));
            String en = cursor.getString(cursor.getColumnIndex("en"));
            String trans = cursor.getString(cursor.getColumnIndex("trans"));
            String ref = cursor.getString(cursor.getColumnIndex("ref"));
            res.set_id(__id);
            // chapterid comes from the argument rather than from a column of the row.
            res.setChapterid(chapterid);
            res.setId(_id);
            res.setAr(ar);
            res.setEn(en);
            res.setTrans(trans);
            res.setRef(ref);

            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }
    public List<HisnulItem> getItemsByChapter(int chapterid){
        // Collects every item of the chapter in SQLite's row order; each item's chapterid is the
        // argument, not a column that was read.
        String sql = String.format("SELECT * FROM %s WHERE chapterid="+chapterid, "hisnul_items");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        List<HisnulItem> res = new ArrayList<HisnulItem>();
        while (!cursor.isAfterLast()) {
            HisnulItem e = new HisnulItem();
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String ar = cursor.getString(cursor.getColumnIndex("ar"));
            String en = cursor.getString(cursor.getColumnIndex("en"));
            String trans = cursor.getString(cursor.getColumnIndex("trans"));
            String ref = cursor.getString(cursor.getColumnIndex("ref"));
            e.set_id(_id);
            e.setChapterid(chapterid);
            e.setId(id);
            e.setAr(ar);
            e.setEn(en);
            e.setTrans(trans);
            e.setRef(ref);

            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }

    public SQLiteDatabase openDatabase(Context context){
        try {
            String path = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + databaseFileName;
            File f = new File(path);
            // Extraction happens only when the file is missing, so a file left from an earlier run
            // is opened as it is.
            if (!f.exists() ) {
                ZipUtils.extractAssetZip(context, zipFileName, context.getFilesDir().getAbsolutePath(), true);
            }
            // If no file exists at this path even after extraction, openOrCreateDatabase creates
            // an empty one, and later queries then meet missing tables.
            SQLiteDatabase res = SQLiteDatabase.openOrCreateDatabase(path, null);
            return res;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
