/*
 * Tests QuranSearchActivity, which is opened from QuranActivity's title_more_button. A search
 * action from the keyboard runs the query against both the current translation and the Arabic
 * text, and the result list shows one row per verse found. Tapping a row starts ReadActivity at
 * that verse's sura and aya. TestApp.idle waits for the search to finish before the adapter is
 * read.
 */
package com.elbedor.muslim.quran;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchFindsTranslationAndArabicAndOpensTheVerse() throws Exception {
        // The Indonesian translation is selected so that the Indonesian phrase below can match.
        AppPreferences.setCurrentLanguage("id_indonesian");
        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class).setup().get();
        quran.findViewById(R.id.title_more_button).performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        QuranSearchActivity search = Robolectric.buildActivity(QuranSearchActivity.class, open).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        ListView results = search.findViewById(R.id.search_result_list);

        input.setText("tidak mengantuk");
        // Calling onEditorAction with IME_ACTION_SEARCH takes the same path as pressing search on
        // the keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        assertEquals(1, results.getAdapter().getCount());
        TextView aya = results.getAdapter().getView(0, null, results).findViewById(R.id.aya_count);
        // Exactly one verse matches; its row shows the aya_count string filled with 255.
        assertEquals(search.getString(R.string.aya_count, 255), aya.getText().toString());

        // the Arabic text is searched too: 2:255 and 3:2 both name Allah al-Qayyum
        input.setText("\u0671\u0644\u06e1\u0642\u064e\u064a\u0651\u064f\u0648\u0645\u064f");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        assertEquals(2, results.getAdapter().getCount());

        // Item 1 is 3:2, so 2:255 comes first in the list.
        shadowOf(results).performItemClick(1);
        Intent read = shadowOf(search).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("EXTRA_SURA", 0));
        assertEquals(2, read.getIntExtra("EXTRA_AYA", 0));
    }

    @Test
    public void emptySearchShowsNothingAndAWordStillFindsItsVerses() throws Exception {
        AppPreferences.setCurrentLanguage("id_indonesian");
        QuranSearchActivity search = Robolectric.buildActivity(QuranSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        ListView results = search.findViewById(R.id.search_result_list);

        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Read with no idle in between: an empty query leaves the adapter with no rows at once.
        assertEquals(0, results.getAdapter().getCount());

        input.setText("tidak mengantuk");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        // A real query after the empty one still finds its single verse.
        assertEquals(1, results.getAdapter().getCount());
    }
}
