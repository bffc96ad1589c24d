/*
 * Drives ReadActivity under Robolectric to check how a sura is laid out as rows and what the
 * controls on a verse row and in the header do. The @Before step gives MuslimApplication a
 * LocalService before any activity is built, because the reader depends on it being there. The
 * static row helper lays the RecyclerView out by hand so that view holders exist in a headless
 * test, and RecitationTest reuses it. Each test writes its AppPreferences before building the
 * activity, because the activity reads them during setup.
 */
package com.elbedor.muslim.quran;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.mediaplay.LocalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    @Before
    public void bindService() {
        // LogoActivity binds the service at start; the reader closes itself without it
        MuslimApplication.getInstance().localService = Robolectric.setupService(LocalService.class);
    }

    /**
     * Measures and lays the list out at a fixed 1080x1920 size, scrolls to the position, then
     * drains the main looper so the pending layout pass binds that row; only after this does
     * findViewHolderForAdapterPosition return a holder. The assertNotNull makes a missing row fail
     * with its position instead of a NullPointerException further on.
     */
    static View row(RecyclerView list, int position) {
        // A test activity has no real window, so the RecyclerView would attach no children unless
        // it is measured and laid out explicitly.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void readsWithTajweedTranslationAndVerseActions() {
        // The rule flag turns on the tajweed colouring checked at the Arabic text below, and the
        // language picks the translation shown in the second text view.
        AppPreferences.setRuleEnabled(true);
        AppPreferences.setAipEnabled(true);
        AppPreferences.setCurrentLanguage("id_indonesian");
        AppPreferences.setQuranFontSize(24);
        // Removes any bookmark on 2:4 first, so the isBookmarked check after the click reflects
        // only that click.
        QuranDataHelper.getInstance().deleteBookmark(2, 4);
        Intent intent = new Intent().putExtra("EXTRA_SURA", 2).putExtra("EXTRA_AYA", 4);
        // setup() runs create, start, resume and visible; isFinishing being false shows that the
        // service set in @Before was found.
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        assertFalse(read.isFinishing());
        assertEquals("2. " + QuranDataHelper.getInstance().getChapter(2).getName_transliteration(),
                ((TextView) read.findViewById(R.id.quran_read_title)).getText().toString());
        RecyclerView list = read.findViewById(R.id.scroll);
        // the bismillah row, then the 286 verses
        assertEquals(287, list.getAdapter().getItemCount());
        // Position 0 is the bismillah row, which shows its own view and hides the verse text, so
        // verse n sits at adapter position n and row(list, 4) is aya 4.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.quran_read_the_first).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.quran_read_arabic).getVisibility());

        // aya 4 was asked for, so its row is highlighted with its buttons
        View verse = row(list, 4);
        assertEquals(View.VISIBLE, verse.findViewById(R.id.buttons).getVisibility());
        CharSequence arabic = ((TextView) verse.findViewById(R.id.quran_read_arabic)).getText();
        // The spanned text has the same characters as the stored verse, so the colouring adds
        // spans without changing the text.
        assertEquals(QuranDataHelper.getInstance().getVerse(2, 4).getText(), arabic.toString());
        // the beh with sukun is coloured as qalqalah
        ForegroundColorSpan[] spans = ((Spanned) arabic).getSpans(0, arabic.length(), ForegroundColorSpan.class);
        assertTrue(spans.length > 0);
        // Only the first span is checked, against a fixed ARGB colour value, so a change to that
        // rule's colour must be made here too.
        assertEquals(0xff2e3192, spans[0].getForegroundColor());
        // Both translation views start with the aya number and ". ", here "4. ".
        assertTrue(((TextView) verse.findViewById(R.id.quran_read_english)).getText().toString().startsWith("4. "));
        assertTrue(((TextView) verse.findViewById(R.id.quran_read_zh)).getText().toString().startsWith("4. "));

        verse.findViewById(R.id.button_bookmark).performClick();
        assertTrue(QuranDataHelper.getInstance().isBookmarked(2, 4));
        // The row is looked up again before each click instead of reusing verse, so the button
        // belongs to the holder that is bound to position 4 after the previous click.
        row(list, 4).findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) read.getSystemService(Context.CLIPBOARD_SERVICE);
        // startsWith allows the copied text to carry more after the Arabic verse.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(arabic.toString()));
        row(list, 4).findViewById(R.id.button_share).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity is checked once, in the order it was started.
        Intent share = shadowOf(read).getNextStartedActivity();
        assertEquals(AyaShareActivity.class.getName(), share.getComponent().getClassName());
        // The verse reaches the share screen as a Serializable Messages under "MESSAGES", and its
        // sura and aya name the verse.
        Messages message = (Messages) share.getSerializableExtra("MESSAGES");
        assertEquals(2, message.sura);
        assertEquals(4, message.aya);

        // read_next loads the next sura in the same activity, so the title changes from "2. ..."
        // to "3. ...".
        read.findViewById(R.id.read_next).performClick();
        assertEquals("3. " + QuranDataHelper.getInstance().getChapter(3).getName_transliteration(),
                ((TextView) read.findViewById(R.id.quran_read_title)).getText().toString());
        read.findViewById(R.id.font_increase).performClick();
        // One tap moves the stored size from 24 to 26, so each step adds 2.
        assertEquals(26, AppPreferences.getQuranFontSize());

        // Each of the three header buttons starts one settings activity, and they are popped from
        // the queue in the order they were clicked.
        read.findViewById(R.id.open_audio_settings).performClick();
        assertEquals(QuranAudioSettingActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        read.findViewById(R.id.font_name).performClick();
        assertEquals(QuranTextSettingActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        read.findViewById(R.id.tajweed).performClick();
        assertEquals(TajweedActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstSuraHasNoBismillahRow() {
        Intent intent = new Intent().putExtra("EXTRA_SURA", 1);
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        RecyclerView list = read.findViewById(R.id.scroll);
        // Sura 1 gives 7 items, one for each verse and no bismillah row, unlike 287 = 1 + 286 for
        // sura 2; so position 0 here holds verse 1.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.quran_read_the_first).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.quran_read_arabic).getVisibility());
    }
}
