/*
 * Checks that the 99 names screen fetches its recitation file from the local server when the file
 * is missing. It then checks that tapping a name starts playback at that name's offset and
 * highlights the row being recited. MediaPlayer creation is captured through ShadowMediaPlayer's
 * create listener, so the test can reach the player the screen makes and fire its prepared
 * callback itself.
 */
package com.elbedor.muslim.content;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.allahnames.AllahNamesActivity;
import com.elbedor.muslim.config.ContentDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllahNamesTest {

    @Test
    public void recitationIsDownloadedOnceAndPlaysFromTheTappedName() throws Exception {
        TestApp.prepare();
        final List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a duration of 210000 ms, so a seek to 37000 ms lands inside the
        // track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(210000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File recitation = new File(ContentDownloader.audioDir + "99names_v1.mp3");
        // Deleting the file first makes the screen download it again, rather than finding one left
        // by an earlier run.
        recitation.delete();

        AllahNamesActivity names = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        RecyclerView list = names.findViewById(R.id.nameList);
        assertEquals(99, list.getAdapter().getItemCount());
        TestApp.idle();
        assertTrue(recitation.isFile());

        // name 19 starts at 37 s of the recitation
        Screens.tapRow(list, 18);
        // Shadow players do not prepare on their own: firing the prepared listener is what lets
        // playback start and the seek to 37000 ms take effect.
        MediaPlayer player = players.get(0);
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
        assertEquals(37000, player.getCurrentPosition());

        // the ticker marks the name being recited
        TestApp.idle();
        ColorDrawable mark = (ColorDrawable) Screens.row(list, 18).findViewById(R.id.rowContainer).getBackground();
        assertEquals(names.getResources().getColor(R.color.ramadan_base_color_alt), mark.getColor());
        names.finish();
    }
}
