/*
 * Walks the hadith screens as a chain of activities, each built from the intent the previous one
 * started, through Screens. setUp makes sure the main hadith database is present by opening and
 * closing it. It then deletes the first chapter's pack, both the zip and the unpacked database, so
 * every test starts with no pack. One test goes from book to chapter, accepts the download offer,
 * then reads a hadith and checks its decrypted text and share intent. The other copies the home
 * card's intent and expects the chain to open on that hadith without any pack.
 */
package com.elbedor.muslim.content;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Entity.Hadist;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.hadist.HadistActivity;
import com.elbedor.muslim.hadist.HadistBookActivity;
import com.elbedor.muslim.hadist.HadistChapterActivity;
import com.elbedor.muslim.hadist.HadistSectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HadistTest {

    @Before
    public void setUp() throws Exception {
        TestApp.prepare();
        // the main database is unpacked on this device, no chapter pack is
        HadistDataHelper.getInstance().openMainDatabase(TestApp.context()).close();
        // Both copies are removed, the downloaded zip under hadistDir and the unpacked .db in the
        // app's files directory, so nothing from an earlier test skips the download offer.
        new File(ContentDownloader.hadistDir + "hadist1_1_v1.zip").delete();
        new File(TestApp.context().getFilesDir(), "hadist1_1_v1.db").delete();
    }

    @Test
    public void chapterPackIsDownloadedThenAHadithIsRead() throws Exception {
        HadistBookActivity books = Robolectric.buildActivity(HadistBookActivity.class).setup().get();
        Screens.tapRow(books.findViewById(R.id.rv_hadist_book), 0);
        HadistChapterActivity chapters = Screens.next(books, HadistChapterActivity.class);

        // the chapter's pack is not on the device yet: the app offers to download it
        Screens.tapRow(chapters.findViewById(R.id.rv_hadist_chapter), 0);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Accepting the offer starts the download from the local server; TestApp.idle then lets
        // its completion reach the main thread before the next activity is looked for.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();

        HadistSectionActivity sections = Screens.next(chapters, HadistSectionActivity.class);
        RecyclerView sectionList = sections.findViewById(R.id.hadist_list);
        assertTrue(sectionList.getAdapter().getItemCount() > 0);
        Screens.tapRow(sectionList, 0);
        HadistActivity hadiths = Screens.next(sections, HadistActivity.class);

        RecyclerView list = hadiths.findViewById(R.id.rv_hadist);
        // The item is read from the adapter's own data, so the expected hadith is the one row 0
        // was bound from.
        Hadist first = (Hadist) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(0);
        TextView translation = Screens.row(list, 0).findViewById(R.id.translationText);
        // The row shows the id, a dot and a space, then the text run through
        // AppUtils.decryptHexAes; for id 7 that is "7. " followed by the translation.
        assertEquals(first.getId() + ". " + AppUtils.decryptHexAes(first.getText()), translation.getText().toString());
        // The prefix is the id's length plus two for the dot and space, so a longer text proves
        // the translation itself is not empty.
        assertTrue(translation.getText().length() > first.getId().length() + 2);
        Screens.row(list, 0).findViewById(R.id.action_share).performClick();
        // The share button starts a wrapping intent, and the real share intent is read from its
        // EXTRA_INTENT. That text must carry both the Arabic and the shown translation.
        Intent share = shadowOf(hadiths).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(first.getAr()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(translation.getText().toString()));
    }

    @Test
    public void homeCardOpensItsHadithWithoutThePack() {
        // the home card's hadith, picked as the app picks it: from the main database while no pack is there
        Hadist hadist = HadistDataHelper.getInstance().getRandomHadist(TestApp.context(), "hadist");
        Intent card = new Intent(TestApp.context(), HadistBookActivity.class);
        // With "auto" set, no taps follow and each screen is expected to start the next by itself,
        // so Screens.next is called three times in a row. The other extras name the hadith to land
        // on.
        card.putExtra("auto", true);
        card.putExtra("position", hadist.getPosition());
        card.putExtra("book_id", hadist.getBook_id());
        card.putExtra("chapter_id", hadist.getChapter_id());
        card.putExtra("section_id", hadist.getSection_id());
        card.putExtra("id", hadist.getId());

        HadistBookActivity books = Robolectric.buildActivity(HadistBookActivity.class, card).setup().get();
        HadistChapterActivity chapters = Screens.next(books, HadistChapterActivity.class);
        HadistSectionActivity sections = Screens.next(chapters, HadistSectionActivity.class);
        HadistActivity hadiths = Screens.next(sections, HadistActivity.class);

        RecyclerView list = hadiths.findViewById(R.id.rv_hadist);
        // The list should be scrolled to the chosen hadith, so the first visible row, not row 0,
        // is compared by id.
        int shown = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        Hadist first = (Hadist) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(shown);
        assertEquals(hadist.getId(), first.getId());
    }
}
