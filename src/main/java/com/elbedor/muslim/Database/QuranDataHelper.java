/*
 * Serves Quran text, translations, chapter and juz metadata and bookmarks from one SQLite file
 * kept in the app's files directory. The constructor opens it through openDatabase, which extracts
 * the bundled zip only when the file is missing, and getInstance shares one lazily built helper.
 * Verse reads and searches take a translation table name from AppPreferences.getCurrentLanguage()
 * on every call and switch to queries without that table when the value is empty. Readers copy
 * cursor columns into entity objects and close the cursor; bookmark writes go straight to the
 * bookmark table, and executeScript runs multi-statement SQL inside one transaction.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elbedor.muslim.Entity.Bookmark;
import com.elbedor.muslim.Entity.Chapter;
import com.elbedor.muslim.Entity.Juz;
import com.elbedor.muslim.Entity.Quran;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class QuranDataHelper {

    /**
     * Built on the first getInstance call from the application context; synchronized keeps
     * concurrent first calls from opening the file twice.
     */
    private static QuranDataHelper instance;
    // Database fields
    public SQLiteDatabase database;
    /**
     * Whether this file exists under the files directory is what decides whether the zip is
     * extracted.
     */
    private static String databaseFileName = "quran_v17.db";
    private static String zipFileName = "quran_v17.zip";

    public static synchronized QuranDataHelper getInstance(){
        if(instance == null){
            instance = new QuranDataHelper(MuslimApplication.getAppContext());
        }
        return instance;
    }

    public QuranDataHelper(Context containerContext) {
        this.database = openDatabase(containerContext);
    }

    /**
     * Returns false when a statement throws, after ending the transaction without marking it
     * successful so that none of the script's statements stay applied; otherwise it returns true
     * after the commit in endTransaction.
     */
    public boolean executeScript(String script){
        database.beginTransaction();
        try {
            // Splits on a semicolon followed by a newline, with limit -1 so trailing empty pieces
            // are kept: "A;\nB;\n" gives A, B and an empty piece, so A and B run; "A;\nB" gives A
            // and B, so only A runs. A semicolon with no newline after it stays inside one
            // statement.
            String[] statements = script.split(";\n", -1);
            // The text after the last separator is not executed
            for (int i = 0; i < statements.length -1; i++) {
                database.execSQL(statements[i]);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            database.endTransaction();
            return false;
        } catch (Throwable e) {
        }
        database.endTransaction();
        return true;
    }

    /**
     * Get verses specified by sura number.
     *
     * @param sura The sura number to specify from which sura we want to retrieve
     * @return List of returned verses
     */
    public Vector<Quran> getVerses(int sura) {
        // Columns are read by position (verse number, quran_simple text, id_transliteration text,
        // then the language table's text or an empty literal), so both branches must keep exactly
        // four columns in this order.
        String sql;
        Cursor cursor;
        // The language value is spliced in as a table name, so it must name a table with sura, aya
        // and text columns; the inner joins drop any verse missing from either joined table.
        if(TextUtils.isEmpty(AppPreferences.getCurrentLanguage())) {
            sql = "select a.aya, a.text, d.text, '' from quran_simple a "
                    + " inner join id_transliteration d on a.sura=d.sura and a.aya=d.aya "
                    + " where a.sura=" + sura;
            cursor = database.rawQuery(sql, null);
        } else{
            sql = "select a.aya, a.text, d.text, b.text from quran_simple a "
                    + " inner join id_transliteration d on a.sura=d.sura and a.aya=d.aya "
                    + " inner join "+ AppPreferences.getCurrentLanguage() +" b on a.sura=b.sura and a.aya=b.aya "
                    + " where a.sura=" + sura;
            cursor = database.rawQuery(sql, null);
        }
        cursor.moveToFirst();
        Vector<Quran> res = new Vector<Quran>();
        while (!cursor.isAfterLast()) {
            Quran objVerses = new Quran();
            int aya = cursor.getInt(0);
            String text = cursor.getString(1);
            String t = cursor.getString(2);
            String t_zh = cursor.getString(3);
            // The id_transliteration text goes to setText_en, and the fourth column goes to
            // setText_zh.
            objVerses.setSura(sura);
            objVerses.setAya(aya);
            objVerses.setText(text);
            objVerses.setText_en(t);
            objVerses.setText_zh(t_zh);
            res.add(objVerses);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return res;
    }

    /**
     * Get specified verse in specified sura.
     *
     * @param sura The sura number to specify in which sura the verse is.
     * @param ayah The verse number to specify.
     * @return The returned verse.
     */
    public Quran getVerse(int sura, int ayah) {
        // Only two columns are read here, the quran_simple text and either the language text or an
        // empty literal; no transliteration is read, so setText_en is never called.
        String sql = "";
        Cursor cursor;
        if(TextUtils.isEmpty(AppPreferences.getCurrentLanguage())) {
            sql = "select a.text, '' from quran_simple a where a.sura=" + sura + " and a.aya=" + ayah;
            cursor = database.rawQuery(sql, null);
        }else{
            sql = "select a.text, b.text from quran_simple a inner join " + AppPreferences.getCurrentLanguage() + " b on a.sura=b.sura and a.aya=b.aya where a.sura=" + sura + " and a.aya=" + ayah;
            cursor = database.rawQuery(sql, null);
        }
        cursor.moveToFirst();
        Quran res = new Quran();
        // A matching pair normally gives one row; with none, the returned Quran has no fields set,
        // not even sura and aya.
        while (!cursor.isAfterLast()) {
            String text = cursor.getString(0);
            String t = cursor.getString(1);
            res.setSura(sura);
            res.setAya(ayah);
            res.setText(text);
            res.setText_zh(t);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return res;
    }

    public ArrayList<Bookmark> getBookmarks(){
        ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
        // The left join keeps a bookmark even when its sura has no chapters row, leaving both
        // names null; add_date holds the milliseconds stored by addBookmark, so descending order
        // lists the newest first.
        Cursor cursor = database.rawQuery("select a.id, a.sura, a.aya, a.add_date, b.name_arabic, b.name_transliteration from bookmark a left join chapters b on a.[sura] = b.[sura] order by a.add_date desc" , null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Bookmark objBookmark = new Bookmark();
            int id = cursor.getInt(0);
            int sura = cursor.getInt(1);
            int aya = cursor.getInt(2);
            long add_date  = cursor.getLong(3);
            String surah = cursor.getString(4);
            String s2 = cursor.getString(5);

            objBookmark.setId(id);
            objBookmark.setSuraId(sura);
            objBookmark.setAyaId(aya);
            objBookmark.setAdd_date(add_date);
            objBookmark.setSuraName(surah);
            objBookmark.setTransliteration(s2);

            bookmarks.add(objBookmark);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return bookmarks;
    }

    /**
     * Get juz list.
     *
     * @return List of juz object.
     */
    public List<Juz> getJuzList() {
        // The comma join with the sura condition acts as an inner join, so a juz whose sura has no
        // chapters row is left out; there is no ORDER BY, so the list follows SQLite's row order.
        Cursor cursor = database.rawQuery("select juz.sura, juz.id, juz.aya, chapters.name_transliteration, chapters.name_en, chapters.name_arabic from juz, chapters where juz.sura = chapters.sura" , null);
        cursor.moveToFirst();
        List<Juz> res = new ArrayList<Juz>();
        while (!cursor.isAfterLast()) {
            Juz e = new Juz();
            // Columns are looked up by name, which works because the six selected column names are
            // all distinct.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int sura = cursor.getInt(cursor.getColumnIndex("sura"));
            int aya = cursor.getInt(cursor.getColumnIndex("aya"));
            String arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));
            String trans = cursor.getString(cursor.getColumnIndex("name_transliteration"));
            String en = cursor.getString(cursor.getColumnIndex("name_en"));
            e.setId(id);
            e.setSura(sura);
            e.setAya(aya);
            e.setName_arabic(arabic);
            e.setName_transliteration(trans);
            e.setName_en(en);
            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }
    public List<Juz> getJuzListBySura(int s){
        // Runs the same query as getJuzList narrowed to juz rows that start in sura s; the sura
        // field is set from the argument.
        Cursor cursor = database.rawQuery("select juz.sura, juz.id, juz.aya, chapters.name_transliteration, chapters.name_en, chapters.name_arabic from juz, chapters where juz.sura = chapters.sura and juz.sura=" + s, null);
        cursor.moveToFirst();
        List<Juz> res = new ArrayList<Juz>();
        while (!cursor.isAfterLast()) {
            Juz e = new Juz();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int aya = cursor.getInt(cursor.getColumnIndex("aya"));
            String arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));
            String trans = cursor.getString(cursor.getColumnIndex("name_transliteration"));
            String en = cursor.getString(cursor.getColumnIndex("name_en"));
            e.setId(id);
            e.setSura(s);
            e.setAya(aya);
            e.setName_arabic(arabic);
            e.setName_transliteration(trans);
            e.setName_en(en);
            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }
    public Juz getLastJuzUpTo(int s){
        // Takes the final row, in SQLite's returned order, among the juz that start at or before
        // sura s.
        Cursor cursor = database.rawQuery("select juz.sura, juz.id, juz.aya, chapters.name_transliteration, chapters.name_en, chapters.name_arabic from juz, chapters where juz.sura = chapters.sura and juz.sura<=" + s, null);
        // On an empty result moveToLast fails and the reads below throw, so s must be at least the
        // sura of some juz row.
        cursor.moveToLast();
        Juz e = new Juz();
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        int aya = cursor.getInt(cursor.getColumnIndex("aya"));
        String arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));
        String trans = cursor.getString(cursor.getColumnIndex("name_transliteration"));
        String en = cursor.getString(cursor.getColumnIndex("name_en"));
        e.setId(id);
        // Sura is the argument, not the row's value: if the last row starts in sura 2 and s is 3,
        // the returned Juz still reports sura 3.
        e.setSura(s);
        e.setAya(aya);
        e.setName_arabic(arabic);
        e.setName_transliteration(trans);
        e.setName_en(en);
        cursor.close();
        return e;
    }

    /**
     * Get chapter list.
     *
     * @return List of chapter object.
     */
    public List<Chapter> getAllChapters(){
        // Maps every chapters row in SQLite's order; the local named aya receives the sura column.
        String sql = String.format("SELECT * FROM %s", "chapters");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        List<Chapter> res = new ArrayList<Chapter>();
        while (!cursor.isAfterLast()) {
            Chapter e = new Chapter();
            int aya = cursor.getInt(cursor.getColumnIndex("sura"));
            int ayas_count = cursor.getInt(cursor.getColumnIndex("ayas_count"));
            int first_aya_id = cursor.getInt(cursor.getColumnIndex("first_aya_id"));
            String name_arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));
            String name_jeje = cursor.getString(cursor.getColumnIndex("name_transliteration"));
            String name_me = cursor.getString(cursor.getColumnIndex("name_en"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            int revelation_order = cursor.getInt(cursor.getColumnIndex("revelation_order"));
            int rukus = cursor.getInt(cursor.getColumnIndex("rukus"));
            e.setSura(aya);
            e.setAyas_count(ayas_count);
            e.setFirst_aya_id(first_aya_id);
            e.setName_arabic(name_arabic);
            e.setName_transliteration(name_jeje);
            e.setName_en(name_me);
            e.setType(type);
            e.setRevelation_order(revelation_order);
            e.setRukus(rukus);
            res.add(e);
            cursor.moveToNext();
        }
        cursor.close();
        return res;
    }

    /**
     * Get specified chapter.
     *
     * @param sura The sura number to specify in which sura the chapter is.
     * @return The chapter object.
     */
    public Chapter getChapter(int sura){
        // The loop overwrites one Chapter for each matching row, so an unknown sura returns a
        // Chapter on which no setter was called.
        String sql = String.format("SELECT * FROM %s WHERE sura="+sura, "chapters");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        Chapter e = new Chapter();
        while (!cursor.isAfterLast()) {
            int aya = cursor.getInt(cursor.getColumnIndex("sura"));
            int ayas_count = cursor.getInt(cursor.getColumnIndex("ayas_count"));
            int first_aya_id = cursor.getInt(cursor.getColumnIndex("first_aya_id"));
            String name_arabic = cursor.getString(cursor.getColumnIndex("name_arabic"));
            String name_jeje = cursor.getString(cursor.getColumnIndex("name_transliteration"));
            String name_me = cursor.getString(cursor.getColumnIndex("name_en"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            int revelation_order = cursor.getInt(cursor.getColumnIndex("revelation_order"));
            int rukus = cursor.getInt(cursor.getColumnIndex("rukus"));
            e.setSura(aya);
            e.setAyas_count(ayas_count);
            e.setFirst_aya_id(first_aya_id);
            e.setName_arabic(name_arabic);
            e.setName_transliteration(name_jeje);
            e.setName_en(name_me);
            e.setType(type);
            e.setRevelation_order(revelation_order);
            e.setRukus(rukus);
            cursor.moveToNext();
        }
        cursor.close();
        return e;
    }
    public int getMaxSura(){
        String sql = String.format("SELECT max(sura) FROM %s","quran_simple");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        // The body runs at most once and returns the first row's value; -1 comes back only when
        // the cursor has no row.
        while (!cursor.isAfterLast()) {
            int res = cursor.getInt(0);
            cursor.close();
            return res;
        }
        cursor.close();
        return -1;
    }
    public int getMinSura(){
        // Has the same shape as getMaxSura, with min in place of max.
        String sql = String.format("SELECT min(sura) FROM %s","quran_simple");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int res = cursor.getInt(0);
            cursor.close();
            return res;
        }
        cursor.close();
        return -1;
    }

    /**
     * Search verses based on keyword.
     *
     * @param keyword The keyword of search query
     * @return List of Quran object.
     */
    public ArrayList<Quran> searchVerses(String keyword){
        String sql = "";
        Cursor cursor;
        // The keyword is wrapped in % on both sides and bound twice, once per subquery; a % or _
        // inside the keyword also acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case by
        // default.
        String pattern = "%" + keyword + "%";
        // With no language set, the search matches and returns id_indonesian text, whereas
        // getVerses then reads no translation.
        if(TextUtils.isEmpty(AppPreferences.getCurrentLanguage())) {
            // A verse that matches in both tables appears twice after UNION ALL but with the same
            // aya, sura and joined texts, so DISTINCT reduces it to one result.
            sql = "select DISTINCT s.aya,s.sura,aa.text as text1 , bb.text as text2  from ( "
                    + "select a.aya, a.sura from id_indonesian a where a.text like ? UNION ALL "
                    + "select a.aya, a.sura from quran_simple a where a.text like ? ) s inner join id_indonesian aa on aa.aya = s.aya and aa.sura = s.sura "
                    + "inner join quran_simple bb on bb.aya = s.aya and bb.sura = s.sura";
            cursor = database.rawQuery(sql, new String[]{pattern, pattern});
        }else{
            sql = "select DISTINCT s.aya,s.sura,aa.text as text1 , bb.text as text2  from ( "
                    + "select a.aya, a.sura from "+ AppPreferences.getCurrentLanguage() +" a where a.text like ? UNION ALL "
                    + "select a.aya, a.sura from quran_simple a where a.text like ? ) s inner join "+ AppPreferences.getCurrentLanguage() +" aa on aa.aya = s.aya and aa.sura = s.sura "
                    + "inner join quran_simple bb on bb.aya = s.aya and bb.sura = s.sura";
            cursor = database.rawQuery(sql, new String[]{pattern, pattern});
        }
        cursor.moveToFirst();
        ArrayList<Quran> res = new ArrayList<Quran>();
        while (!cursor.isAfterLast()) {
            Quran objVerses = new Quran();
            int aya = cursor.getInt(0);
            int sura = cursor.getInt(1);
            // text1 is the translation (or id_indonesian) text and goes to setText; text2 is the
            // quran_simple text and goes to setText_zh.
            String t = cursor.getString(2);
            String t2 = cursor.getString(3);
            objVerses.setSura(sura);
            objVerses.setAya(aya);
            objVerses.setText(t);
            objVerses.setText_zh(t2);
            res.add(objVerses);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return res;
    }

    /**
     * Check whether the verse is bookmarked.
     *
     * @param sura The sura number to specify in which sura the verse is.
     * @param aya The verse number to specify.
     * @return true if the verse is already bookmarked.
     */
    public boolean isBookmarked(int sura, int aya){
        Cursor cursor = database.rawQuery("select * from bookmark where sura=" + sura + " and aya=" + aya, null);
        cursor.moveToFirst();
        // Any row for the pair counts, so the while acts as an if: it closes the cursor and
        // returns true at the first row.
        while (!cursor.isAfterLast()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Add verse to bookmark.
     *
     * @param sura The sura number to specify in which sura the verse is to be added bookmark.
     * @param aya The verse number to specify.
     */
    public void addBookmark(int sura, int aya){
        try {
            // The time is stored as epoch milliseconds, which getBookmarks sorts on; nothing here
            // checks for an existing row first, and a failed insert is printed while the method
            // returns normally.
            database.execSQL("INSERT INTO bookmark(sura,aya,add_date) VALUES (?,?,?)", new Object[]{sura, aya, Calendar.getInstance().getTimeInMillis()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete bookmark.
     *
     * @param sura The sura number to specify which sura the bookmark belong to.
     * @param aya The verse number to specify.
     */
    public void deleteBookmark(int sura, int aya){
        try {
            // Removes every bookmark row for the pair, so any duplicates go together; errors are
            // printed and the method returns normally.
            database.execSQL("DELETE FROM bookmark WHERE sura=" + sura + " AND aya=" + aya);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open quran database.
     *
     * @param context The context whose files directory holds the database; it is extracted from the bundled zip if missing.
     */
    public SQLiteDatabase openDatabase(Context context) {
        try {
            String path = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + databaseFileName;
            File f = new File(path);
            // Extraction runs only when the file is absent, so an existing database, including its
            // bookmark rows, is kept across launches.
            if (!f.exists() ) {
                ZipUtils.extractAssetZip(context, zipFileName, context.getFilesDir().getAbsolutePath(), true);
            }
            // If no file exists here even after extraction, this creates an empty database rather
            // than failing.
            SQLiteDatabase res = SQLiteDatabase.openOrCreateDatabase(path, null);
            return res;
        }catch (Exception e){
            // On any exception the caller gets null, which the constructor stores in database.
            e.printStackTrace();
            return null;
        }
    }

    public boolean tableExists(String tableName){
        boolean tableExists = false;
        String sql;
        // String.format has no arguments here and returns the text unchanged; the table name is
        // bound to the ? placeholder.
        sql =  String.format("select count(*) from sqlite_master where type='table' and name=?");
        // String.valueOf turns a null name into the text "null", so a null argument looks up a
        // table with that name instead of binding null.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(tableName)});
        // count(*) always yields one row; a count above zero means sqlite_master lists a table
        // with that name.
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                tableExists = true;
            }
        }
        cursor.close();
        return tableExists;
    }

}
