/*
 * Tests QuranTextSettingActivity and QuranDataHelper's script runner. In the first test the
 * en_sahih table and its cached zip are removed, so picking list item 2 must download the zip and
 * load its SQL into the database. The test then checks that the language and country icon were
 * saved and that position 0 clears the language. The second test shows that executeScript applies
 * a script completely or not at all.
 */
package com.elbedor.muslim.quran;

import android.database.Cursor;
import android.widget.ListView;

import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.config.ContentDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextSettingTest {

    @Test
    public void missingTranslationIsDownloadedAndChosen() throws Exception {
        TestApp.prepare();
        QuranDataHelper quran = QuranDataHelper.getInstance();
        // Dropping the table and deleting the cached zip forces the download path instead of
        // reusing earlier content.
        quran.database.execSQL("DROP TABLE IF EXISTS en_sahih");
        new File(ContentDownloader.translationDir + "en_sahih.sql.zip").delete();
        AppPreferences.setCurrentLanguage("id_indonesian");
        AppPreferences.setAipEnabled(true);

        QuranTextSettingActivity settings = Robolectric.buildActivity(QuranTextSettingActivity.class).setup().get();
        settings.findViewById(R.id.menu).performClick();
        // The menu button turns off the flag that was set to true above.
        assertFalse(AppPreferences.isAip());

        ListView list = settings.findViewById(R.id.list);
        // Three entries: position 2 is en_sahih and position 0 clears the stored language.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        TestApp.idle();

        assertTrue(quran.tableExists("en_sahih"));
        assertEquals("en_sahih", AppPreferences.getCurrentLanguage());
        assertEquals("english", AppPreferences.getCountryIcon());
        // The downloaded English text is read back through getText_zh of 2:255.
        assertTrue(quran.getVerse(2, 255).getText_zh().startsWith("Allah - there is no deity except Him"));

        shadowOf(list).performItemClick(0);
        assertEquals("", AppPreferences.getCurrentLanguage());
    }

    @Test
    public void scriptRunsEveryStatementOrNone() {
        QuranDataHelper quran = QuranDataHelper.getInstance();
        quran.database.execSQL("DROP TABLE IF EXISTS xx_test");
        String table = "CREATE TABLE xx_test (sura INTEGER, aya INTEGER, text TEXT);\n";
        // The second INSERT names a missing table, so the call returns false and the CREATE TABLE
        // is undone as well, which is why the table does not exist afterwards.
        assertFalse(quran.executeScript(table + "INSERT INTO xx_test VALUES (1,1,'a');\nINSERT INTO no_such_table VALUES (1);\n"));
        assertFalse(quran.tableExists("xx_test"));

        assertTrue(quran.executeScript(table + "INSERT INTO xx_test VALUES (1,1,'a');\nINSERT INTO xx_test VALUES (1,2,'b');\n"));
        Cursor cursor = quran.database.rawQuery("select count(*) from xx_test", null);
        cursor.moveToFirst();
        // A count of 2 shows each INSERT ran exactly once.
        assertEquals(2, cursor.getInt(0));
        cursor.close();
    }
}
