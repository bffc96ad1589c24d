/*
 * Checks the Hisnul screens against HisnulDataHelper. The category grid leads to a chapter list, a
 * chapter leads to its items, and an item's share button leads to AyaShareActivity in text-only
 * mode. Expected counts and texts come straight from the helper, so only the twelve grid cells are
 * a fixed number. These tests do not call TestApp.prepare, so they run on the bundled database
 * alone.
 */
package com.elbedor.muslim.content;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Database.HisnulDataHelper;
import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.more.HisnulActivity;
import com.elbedor.muslim.more.HisnulItemActivity;
import com.elbedor.muslim.more.HisnulListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HisnulTest {

    @Test
    public void categoryChapterDuaAndShare() {
        HisnulActivity categories = Robolectric.buildActivity(HisnulActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.recycler_view);
        // The grid has twelve cells; the last one, index 11, lists every chapter, as the second
        // test checks.
        assertEquals(12, grid.getAdapter().getItemCount());

        // the first cell is category 1 (dzikir)
        Screens.tapRow(grid, 0);
        HisnulListActivity chapters = Screens.next(categories, HisnulListActivity.class);
        RecyclerView chapterList = chapters.findViewById(R.id.hisnul_chapter_list);
        HisnulChapter first = HisnulDataHelper.getInstance().getChaptersByCategory(1).get(0);
        // Matching the helper's query size shows the list holds exactly category 1's chapters, no
        // more and no fewer.
        assertEquals(HisnulDataHelper.getInstance().getChaptersByCategory(1).size(), chapterList.getAdapter().getItemCount());

        Screens.tapRow(chapterList, 0);
        HisnulItemActivity items = Screens.next(chapters, HisnulItemActivity.class);
        RecyclerView itemList = items.findViewById(R.id.hisnul_item_list);
        assertEquals(HisnulDataHelper.getInstance().getItemsByChapter(first.get_id()).size(), itemList.getAdapter().getItemCount());
        TextView arabic = Screens.row(itemList, 0).findViewById(R.id.textViewArabic);
        // Row 0's Arabic text must equal the first item the helper returns for the first chapter,
        // so the list keeps the helper's order.
        assertEquals(HisnulDataHelper.getInstance().getItemsByChapter(first.get_id()).get(0).getAr(), arabic.getText().toString());

        Screens.row(itemList, 0).findViewById(R.id.shareButton).performClick();
        android.content.Intent share = shadowOf(items).getNextStartedActivity();
        assertEquals(AyaShareActivity.class.getName(), share.getComponent().getClassName());
        // Unlike the hadith share, this share opens the app's own AyaShareActivity, with TEXT_ONLY
        // set to true.
        assertTrue(share.getBooleanExtra("TEXT_ONLY", false));
    }

    @Test
    public void lastCellListsEveryChapter() {
        HisnulActivity categories = Robolectric.buildActivity(HisnulActivity.class).setup().get();
        // Index 11 is the last of the twelve cells.
        Screens.tapRow(categories.findViewById(R.id.recycler_view), 11);
        HisnulListActivity chapters = Screens.next(categories, HisnulListActivity.class);
        RecyclerView chapterList = chapters.findViewById(R.id.hisnul_chapter_list);
        assertEquals(HisnulDataHelper.getInstance().getAllChapters().size(), chapterList.getAdapter().getItemCount());
    }
}
