/*
 * Tests the Quran index screen, QuranActivity. The sura list has a last-read row ahead of the 114
 * suras, and its clicks start ReadActivity with sura and scroll extras. Aya extras make setup jump
 * straight to the reader. The screen also has a juz tab with thirty entries and a bookmarks tab
 * whose long-press delete goes through a confirm dialog. Bookmarks live in the shared
 * QuranDataHelper instance, so a test clears them before adding its own.
 */
package com.elbedor.muslim.quran;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Bookmark;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranIndexTest {

    @Test
    public void suraListOpensReaderAndLastReadComesFirst() {
        // Stores sura 2 at position 5 as the last-read place shown in the first row.
        AppPreferences.setCurrentSura(2);
        AppPreferences.setCurrentPosition(5);
        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class).setup().get();
        TabLayout tabs = quran.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());

        ListView suras = quran.findViewById(R.id.chapter_list);
        // the last-read row, then the 114 suras
        assertEquals(115, suras.getAdapter().getCount());
        TextView lastRead = suras.getAdapter().getView(0, null, suras).findViewById(R.id.current_sura_latin);
        assertEquals(QuranDataHelper.getInstance().getChapter(2).getName_transliteration(), lastRead.getText().toString());

        shadowOf(suras).performItemClick(0);
        Intent resume = shadowOf(quran).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(2, resume.getIntExtra("EXTRA_SURA", 0));
        // The resume intent carries scollPosition 4 for the stored position 5.
        assertEquals(4, resume.getIntExtra("scollPosition", 0));

        // Because the last-read row comes first, list position 36 maps to sura 36.
        shadowOf(suras).performItemClick(36);
        assertEquals(36, shadowOf(quran).getNextStartedActivity().getIntExtra("EXTRA_SURA", 0));
    }

    @Test
    public void ayaExtraGoesStraightToTheReader() {
        // With sura, aya and BOOKMARKJUMP extras, setup alone starts the reader and passes the aya
        // and flag through.
        Intent intent = new Intent().putExtra("EXTRA_SURA", 2).putExtra("EXTRA_AYA", 255).putExtra("BOOKMARKJUMP", true);
        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class, intent).setup().get();
        Intent read = shadowOf(quran).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(255, read.getIntExtra("EXTRA_AYA", 0));
        assertTrue(read.getBooleanExtra("BOOKMARKJUMP", false));
    }

    @Test
    public void juzTabAndBookmarkLongPressDeletes() throws Exception {
        // Clears old bookmarks so the tab holds only the one added next.
        for (Bookmark bookmark : QuranDataHelper.getInstance().getBookmarks()) {
            QuranDataHelper.getInstance().deleteBookmark(bookmark.getSuraId(), bookmark.getAyaId());
        }
        QuranDataHelper.getInstance().addBookmark(1, 3);
        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class).setup().get();
        ViewPager pager = quran.findViewById(R.id.view_pager);

        RecyclerView juz = quran.findViewById(R.id.recycler_view);
        assertEquals(30, juz.getAdapter().getItemCount());

        // Page 2 is the bookmarks tab. Idling, a real 200 ms pause and idling again let its list
        // load.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        ListView bookmarks = quran.findViewById(R.id.listview);
        assertEquals(1, bookmarks.getAdapter().getCount());
        // Calls the long-click listener directly with a null view, which opens the confirm dialog.
        bookmarks.getOnItemLongClickListener().onItemLongClick(bookmarks, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms deletion, removing the bookmark from the database and from
        // the adapter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(QuranDataHelper.getInstance().isBookmarked(1, 3));
        assertEquals(0, bookmarks.getAdapter().getCount());
    }
}
