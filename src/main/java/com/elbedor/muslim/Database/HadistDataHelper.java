/*
 * Reads Hadist books, chapters, sections and entries from SQLite files in the app's files
 * directory. Book and chapter tables come from the main database, which the constructor opens
 * after unpacking it from an asset zip when the file is absent. Section and entry tables come from
 * per-collection databases, which openDatabase unpacks from a zip under
 * ContentDownloader.hadistDir on first use; selectDatabase then opens each one once and keeps it
 * in a matching field. Most query methods walk a Cursor from moveToFirst until isAfterLast, copy
 * columns into entity objects and close the cursor before returning. No method here closes a
 * database, so opened handles stay open for the helper's lifetime.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbedor.muslim.Entity.Hadist;
import com.elbedor.muslim.Entity.HadistBook;
import com.elbedor.muslim.Entity.HadistChapter;
import com.elbedor.muslim.Entity.HadistSection;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;
import com.elbedor.muslim.config.ContentDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HadistDataHelper{
    /**
     * Suffix used in every file name here: "hadist1_1" becomes "hadist1_1_v1.db" and
     * "hadist1_1_v1.zip". dbName and zipName are computed from it once, at class load, so
     * reassigning this public field later changes the per-collection paths but not the main
     * database's.
     */
    public static String dbVersion = "_v1";
    private static String dbName = "hadist"+dbVersion+".db";
    private static String zipName = "hadist"+dbVersion+".zip";
    /**
     * Base names of the fourteen per-collection databases; each has a matching branch and cache
     * field in selectDatabase, and getRandomHadistFromAll checks which of their files exist.
     */
    public String[] dbNames = {
            "hadist1_1",
            "hadist1_2",
            "hadist1_3",
            "hadist1_4",
            "hadist2_1",
            "hadist2_2",
            "hadist2_3",
            "hadist3_1",
            "hadist4_1",
            "hadist4_2",
            "hadist4_3",
            "hadist5_1",
            "hadist6_1",
            "hadist6_2",
    };
    /**
     * Set by the constructor and also returned by selectDatabase for any name that is not in
     * dbNames.
     */
    private SQLiteDatabase mainDb = null;

    /**
     * Handles opened lazily, one per name in dbNames, filled by selectDatabase on the first
     * request for that name and reused after that.
     */
    private SQLiteDatabase db1_1 = null;
    private SQLiteDatabase db1_2 = null;
    private SQLiteDatabase db1_3 = null;
    private SQLiteDatabase db1_4 = null;
    private SQLiteDatabase db2_1 = null;
    private SQLiteDatabase db2_2 = null;
    private SQLiteDatabase db2_3 = null;
    private SQLiteDatabase db3_1 = null;
    private SQLiteDatabase db4_1 = null;
    private SQLiteDatabase db4_2 = null;
    private SQLiteDatabase db4_3 = null;
    private SQLiteDatabase db5_1 = null;
    private SQLiteDatabase db6_1 = null;
    private SQLiteDatabase db6_2 = null;

    private static HadistDataHelper instance = null;

    /**
     * Lazily creates one shared helper from the application context; the method is synchronized so
     * two threads making the first call cannot both construct one. The constructor is public, so a
     * helper built separately keeps its own handles.
     */
    public static synchronized HadistDataHelper getInstance() {
        if (null == instance) {
            instance = new HadistDataHelper(MuslimApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Opens the main database at construction, so the first getInstance call pays for unpacking
     * and opening it; per-collection databases open only when a method asks for one.
     */
    public HadistDataHelper(Context context) {
        this.mainDb = openMainDatabase(context);
    }

    /**
     * Looks up one book by id in hadist_book and returns it with its text, or null when no row
     * matches; only the first matching row is read.
     */
    public HadistBook getBook(int book_id){
        String sql = String.format("SELECT * FROM %s WHERE book_id="+book_id, "hadist_book");
        Cursor cursor = mainDb.rawQuery(sql, null);

        // On an empty result moveToFirst leaves the cursor after the last row, so the isAfterLast
        // check below takes the null branch.
        cursor.moveToFirst();
        HadistBook book = new HadistBook();
        if(!cursor.isAfterLast()){

            String text = cursor.getString(cursor.getColumnIndex("text"));

            book.setBook_id(book_id);
            book.setText(text);

            cursor.close();
            return book;
        }else{
            cursor.close();
            return null;
        }
    }

    /**
     * Returns every row of hadist_book as a list, which is empty when the table has no rows.
     */
    public List<HadistBook> getAllBooks(){
        String sql = String.format("SELECT * FROM %s", "hadist_book");
        Cursor cursor = mainDb.rawQuery(sql, null);
        cursor.moveToFirst();
        List<HadistBook> books = new ArrayList<HadistBook>();
        while(!cursor.isAfterLast()){
            HadistBook book = new HadistBook();

            int book_id = cursor.getInt(cursor.getColumnIndex("book_id"));
            String text = cursor.getString(cursor.getColumnIndex("text"));

            book.setBook_id(book_id);
            book.setText(text);
            books.add(book);
            cursor.moveToNext();
        }
        cursor.close();
        return books;
    }

    /**
     * Same lookup as getBook, keyed by book and chapter id and also copying the filename and
     * filesize columns; returns null when no row matches.
     */
    public HadistChapter getChapter(int book_id, int chapter_id){
        String sql = String.format("SELECT * FROM %s WHERE book_id="+book_id+" and chapter_id="+chapter_id, "hadist_chapter");
        Cursor cursor = mainDb.rawQuery(sql, null);
        cursor.moveToFirst();
        HadistChapter chapter = new HadistChapter();
        if(!cursor.isAfterLast()){
            String text = cursor.getString(cursor.getColumnIndex("text"));
            String filename = cursor.getString(cursor.getColumnIndex("filename"));
            String filesize = cursor.getString(cursor.getColumnIndex("filesize"));

            chapter.setBook_id(book_id);
            chapter.setChapter_id(chapter_id);
            chapter.setFilename(filename);
            chapter.setFilesize(filesize);
            chapter.setText(text);

            cursor.close();
            return chapter;
        }else{
            cursor.close();
            return null;
        }
    }

    /**
     * Lists all chapters of one book from the main database in the order the query returns them,
     * or an empty list when the book has none.
     */
    public List<HadistChapter> getChapters(int book_id){
        String sql = String.format("SELECT * FROM %s WHERE book_id="+book_id, "hadist_chapter");
        Cursor cursor = mainDb.rawQuery(sql, null);
        cursor.moveToFirst();
        List<HadistChapter> chapters = new ArrayList<HadistChapter>();
        while(!cursor.isAfterLast()){
            HadistChapter chapter = new HadistChapter();

            int chapter_id = cursor.getInt(cursor.getColumnIndex("chapter_id"));
            String text = cursor.getString(cursor.getColumnIndex("text"));
            String filename = cursor.getString(cursor.getColumnIndex("filename"));
            String filesize = cursor.getString(cursor.getColumnIndex("filesize"));

            chapter.setBook_id(book_id);
            chapter.setChapter_id(chapter_id);
            chapter.setFilename(filename);
            chapter.setFilesize(filesize);
            chapter.setText(text);

            chapters.add(chapter);
            cursor.moveToNext();
        }
        cursor.close();
        return chapters;
    }

    /**
     * Returns the cached handle for one per-collection database, unpacking the file first when it
     * is absent. Example: "hadist2_1" resolves to hadist2_1_v1.db in the files directory,
     * extracted from hadist2_1_v1.zip under ContentDownloader.hadistDir. Any exception from
     * extraction, the sleep or opening is printed and turns into null, so callers must check the
     * result.
     */
    public SQLiteDatabase openDatabase(Context context, String dbFileName){
        try {
            String path = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + dbFileName+dbVersion+".db";
            File dbFile = new File(path);
            if (!dbFile.exists()) {
                ZipUtils.extractZip(ContentDownloader.hadistDir + dbFileName + dbVersion + ".zip", context.getFilesDir().getAbsolutePath(), true);
                Thread.sleep(500);
            }
            // selectDatabase uses the path only when the field for this name is still null.
            return selectDatabase(dbFileName, path);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks one row of the hadist table in the named database at random, copies all its columns
     * and records the chosen row index as the position. The table must hold at least one row,
     * since Random.nextInt needs a positive bound, and openDatabase must return a handle.
     */
    public Hadist getRandomHadist(Context context, String dbFileName){
        SQLiteDatabase db = openDatabase(context, dbFileName);
        String sql = String.format("SELECT * FROM %s", "hadist");

        Cursor cursor = db.rawQuery(sql, null);

        Random r = new Random();
        int max = cursor.getCount();
        // Example: with 250 rows, position falls in 0..249, which moveToPosition accepts directly
        // as a row index.
        int position = r.nextInt(max);

        cursor.moveToPosition(position);
        Hadist hadist = new Hadist();

        String id = cursor.getString(cursor.getColumnIndex("id"));
        int book_id = cursor.getInt(cursor.getColumnIndex("book_id"));
        int chapter_id = cursor.getInt(cursor.getColumnIndex("chapter_id"));
        String section_id = cursor.getString(cursor.getColumnIndex("section_id"));
        String ar = cursor.getString(cursor.getColumnIndex("ar"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        String trans = cursor.getString(cursor.getColumnIndex("trans"));

        hadist.setPosition(position);
        hadist.setId(id);
        hadist.setTrans(trans);
        hadist.setAr(ar);
        hadist.setSection_id(section_id);
        hadist.setBook_id(book_id);
        hadist.setChapter_id(chapter_id);
        hadist.setText(text);

        cursor.close();
        return hadist;
    }

    /**
     * Returns the entries of one section, identified by book, chapter and section ids, from the
     * named per-collection database. When that database cannot be opened it returns an empty list
     * rather than null, unlike getSections.
     */
    public List<Hadist> getHadists(Context context, String dbFileName, int book_id, int chapter_id, String section_id){
        SQLiteDatabase db = openDatabase(context, dbFileName);
        if (db==null){
            return new ArrayList<Hadist>();
        }
        String sql = String.format("SELECT * FROM %s WHERE book_id="+book_id+" and chapter_id="+chapter_id+" and section_id=?", "hadist");
        // section_id is bound as a query argument; String.valueOf turns a null id into the text
        // "null", so a null id matches only rows holding that literal text.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(section_id)});

        cursor.moveToFirst();
        List<Hadist> hadists = new ArrayList<Hadist>();

        while(!cursor.isAfterLast()){
            Hadist hadist = new Hadist();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String ar = cursor.getString(cursor.getColumnIndex("ar"));
            String text = cursor.getString(cursor.getColumnIndex("text"));
            String trans = cursor.getString(cursor.getColumnIndex("trans"));

            hadist.setId(id);
            hadist.setTrans(trans);
            hadist.setAr(ar);
            // The id values come from the arguments rather than the row, since the WHERE clause
            // already restricts rows to those ids.
            hadist.setSection_id(section_id);
            hadist.setBook_id(book_id);
            hadist.setChapter_id(chapter_id);
            hadist.setText(text);

            hadists.add(hadist);
            cursor.moveToNext();
        }
        cursor.close();
        return hadists;
    }

    /**
     * Chooses at random one per-collection database whose file already exists, then a random entry
     * from it; because only existing files are candidates, this path never triggers an extraction.
     */
    public Hadist getRandomHadistFromAll(Context context){
        List<String> temp = new ArrayList<>();
        for(String name : dbNames ) {
            String path = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + name + dbVersion + ".db";
            File dbFile = new File(path);
            if(dbFile.exists()){
                temp.add(name);
            }
        }

        if(temp.size()==0){
            // With no per-collection file present, the name "hadist" builds the path hadist_v1.db,
            // which is the main database's file, and selectDatabase's fallback branch returns
            // mainDb, so the entry comes from the main database's hadist table.
            return getRandomHadist(context, "hadist");
        }

        Random r = new Random();
        int index = r.nextInt(temp.size());

        String dbFileName = temp.get(index);

        return getRandomHadist(context, dbFileName);
    }

    // Opens each database once and caches it; unknown names fall back to the main database
    public SQLiteDatabase selectDatabase(String dbFileName, String path){

        // Names match exactly and case-sensitively, and the path is read only while the matching
        // field is null, so a later call with a different path for the same name still returns the
        // first handle.
        if(dbFileName.equals("hadist1_1")){
            if(this.db1_1 == null) {
                this.db1_1 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db1_1;
        }else if(dbFileName.equals("hadist1_2")){
            if(this.db1_2 == null) {
                this.db1_2 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db1_2;
        }else if(dbFileName.equals("hadist1_3")){
            if(this.db1_3 == null) {
                this.db1_3 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db1_3;
        }else if(dbFileName.equals("hadist1_4")){
            if(this.db1_4 == null) {
                this.db1_4 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db1_4;
        }else if(dbFileName.equals("hadist2_1")){
            if(this.db2_1 == null) {
                this.db2_1 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db2_1;
        }else if(dbFileName.equals("hadist2_2")){
            if(this.db2_2 == null) {
                this.db2_2 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db2_2;
        }else if(dbFileName.equals("hadist2_3")){
            if(this.db2_3 == null) {
                this.db2_3 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db2_3;
        }else if(dbFileName.equals("hadist3_1")){
            if(this.db3_1 == null) {
                this.db3_1 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db3_1;
        }else if(dbFileName.equals("hadist4_1")){
            if(this.db4_1 == null) {
                this.db4_1 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db4_1;
        }else if(dbFileName.equals("hadist4_2")){
            if(this.db4_2 == null) {
                this.db4_2 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db4_2;
        }else if(dbFileName.equals("hadist4_3")){
            if(this.db4_3 == null) {
                this.db4_3 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db4_3;
        }else if(dbFileName.equals("hadist5_1")){
            if(this.db5_1 == null) {
                this.db5_1 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db5_1;
        }else if(dbFileName.equals("hadist6_1")){
            if(this.db6_1 == null) {
                this.db6_1 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db6_1;
        }else if(dbFileName.equals("hadist6_2")){
            if(this.db6_2 == null) {
                this.db6_2 = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.db6_2;
        }else{
            // mainDb is normally already set by the constructor, so for unknown names the path is
            // ignored and the main database is returned; the path is opened here only if the
            // constructor's open failed.
            if(this.mainDb == null) {
                this.mainDb = SQLiteDatabase.openOrCreateDatabase(path, null);
            }
            return this.mainDb;
        }
    }

    /**
     * Returns one section's text from hadist_section in the named database; returns null both when
     * the database cannot be opened and when no row matches. section_id is bound as an argument,
     * as in getHadists.
     */
    public HadistSection getSection(Context context, String dbFileName, int book_id, int chapter_id, String section_id){
        SQLiteDatabase db = openDatabase(context, dbFileName);
        if (db==null){
            return null;
        }

        String sql = String.format("SELECT * FROM %s WHERE book_id="+book_id+" and chapter_id="+chapter_id+" and section_id=?", "hadist_section");
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(section_id)});

        cursor.moveToFirst();
        HadistSection section = new HadistSection();
        if(!cursor.isAfterLast()){
            String text = cursor.getString(cursor.getColumnIndex("text"));

            section.setSection_id(section_id);
            section.setBook_id(book_id);
            section.setChapter_id(chapter_id);
            section.setText(text);

            cursor.close();

            return section;
        }else{
            cursor.close();
            return null;
        }
    }


    /**
     * Lists every section of one chapter, reading section_id from each row. Returns null, not an
     * empty list, when the database cannot be opened, and an empty list when the chapter has no
     * sections.
     */
    public List<HadistSection> getSections(Context context, String dbFileName, int book_id, int chapter_id){

        SQLiteDatabase db = openDatabase(context, dbFileName);
        if (db==null){
            return null;
        }

        String sql = String.format("SELECT * FROM %s WHERE book_id="+book_id+" and chapter_id="+chapter_id, "hadist_section");
        Cursor cursor = db.rawQuery(sql, null);

        cursor.moveToFirst();

        List<HadistSection> sections = new ArrayList<HadistSection>();

        while(!cursor.isAfterLast()){
            HadistSection section = new HadistSection();
            String section_id = cursor.getString(cursor.getColumnIndex("section_id"));
            String text = cursor.getString(cursor.getColumnIndex("text"));

            section.setSection_id(section_id);
            section.setBook_id(book_id);
            section.setChapter_id(chapter_id);
            section.setText(text);

            sections.add(section);
            cursor.moveToNext();
        }
        cursor.close();
        return sections;
    }

    /**
     * Opens hadist_v1.db in the files directory, first unpacking hadist_v1.zip from the app's
     * assets when the file is absent; any exception is printed and yields null.
     */
    public SQLiteDatabase openMainDatabase(Context context){
        try {
            String path = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + dbName;
            File dbFile = new File(path);
            if (!dbFile.exists()) {
                ZipUtils.extractAssetZip(context, zipName, context.getFilesDir().getAbsolutePath(), true);
            }
            // openOrCreateDatabase does not require the file to exist, so an extraction that
            // produced no file still yields a handle, to an empty database.
            SQLiteDatabase tempDb = SQLiteDatabase.openOrCreateDatabase(path, null);
            return tempDb;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
