/*
 * Checks the Tajwid lessons. The list size matches TajwidListActivity.loadTajwidEntities, a lesson
 * opens its detail screen, and a verse item fetches its audio from the local server before playing
 * it. The first tap on the play icon only downloads the verse, which the empty players list shows.
 * The second tap plays the saved file. The info icon opens a summary whose text is the lesson's
 * own.
 */
package com.elbedor.muslim.content;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.more.TajwidDetailActivity;
import com.elbedor.muslim.more.TajwidInfoActivity;
import com.elbedor.muslim.more.TajwidListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TajwidTest {

    @Test
    public void lessonVerseIsDownloadedThenPlayed() throws Exception {
        TestApp.prepare();
        final List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a duration of 3000 ms, so the shadow player has something to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File verse = new File(ContentDownloader.quranDir + "Alafasy/001007.mp3");
        // Deleting the verse file makes the first tap download it instead of playing an old copy.
        verse.delete();

        TajwidListActivity lessons = Robolectric.buildActivity(TajwidListActivity.class).setup().get();
        RecyclerView list = lessons.findViewById(R.id.recyclerview);
        assertEquals(TajwidListActivity.loadTajwidEntities().size(), list.getAdapter().getItemCount());
        Screens.tapRow(list, 0);
        TajwidDetailActivity lesson = Screens.next(lessons, TajwidDetailActivity.class);

        // item 4 of the first lesson is a verse of Al-Fatihah (1:7)
        RecyclerView items = lesson.findViewById(R.id.recyclerview);
        Screens.row(items, 4).findViewById(R.id.iv_play_tajwid_content).performClick();
        TestApp.idle();
        assertTrue(verse.isFile());
        // No MediaPlayer exists after the download, so fetching and playing take two separate
        // taps.
        assertTrue(players.isEmpty());

        Screens.row(items, 4).findViewById(R.id.iv_play_tajwid_content).performClick();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void infoIconOpensTheLessonSummary() {
        TajwidListActivity lessons = Robolectric.buildActivity(TajwidListActivity.class).setup().get();
        Screens.row((RecyclerView) lessons.findViewById(R.id.recyclerview), 0).findViewById(R.id.iv_rv_tajwid).performClick();
        TajwidInfoActivity info = Screens.next(lessons, TajwidInfoActivity.class);
        // The summary shows the first lesson's text as loadTajwidEntities returns it, and the
        // screen stays open rather than finishing at once.
        assertEquals(TajwidListActivity.loadTajwidEntities().get(0).getText(),
                ((android.widget.TextView) info.findViewById(R.id.tv_atajwid_info_content)).getText().toString());
        assertFalse(info.isFinishing());
    }
}
