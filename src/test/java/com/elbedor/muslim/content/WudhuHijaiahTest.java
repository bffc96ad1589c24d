/*
 * Robolectric tests that build two content screens: the ablution guide, checking that its three
 * text sections are filled, and the letter grid, checking that it holds 28 entries and that
 * clicking one starts playback of that letter's raw sound. The sound test installs its media hooks
 * before the screen is built, so every player created afterwards is captured.
 */
package com.elbedor.muslim.content;

import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.more.HijaiahActivity;
import com.elbedor.muslim.more.WudhuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WudhuHijaiahTest {

    @Test
    public void wudhuGuideShowsItsThreeParts() {
        WudhuActivity wudhu = Robolectric.buildActivity(WudhuActivity.class).setup().get();
        assertTrue(((TextView) wudhu.findViewById(R.id.tv_wudhu_desc_content)).getText().toString().contains("Niat"));
        assertTrue(((TextView) wudhu.findViewById(R.id.tv_wudhu_sunnat_content)).length() > 0);
        assertTrue(((TextView) wudhu.findViewById(R.id.tv_wudhu_exception_content)).length() > 0);
    }

    @Test
    public void letterPlaysItsSound() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a duration of 800 ms and a preparation delay of 0, so shadow
        // players can be prepared and started instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        // Records each player as it is created, so the test can reach the one the click made; this
        // must be in place before the activity is built.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        HijaiahActivity letters = Robolectric.buildActivity(HijaiahActivity.class).setup().get();
        GridView grid = letters.findViewById(R.id.gridView);
        assertEquals(28, grid.getAdapter().getCount());
        // Position 2 is the letter Ba, the same position clicked below, so the sound checked is
        // the one for the text checked.
        assertEquals("Ba", ((TextView) grid.getChildAt(2).findViewById(R.id.transliteration)).getText().toString());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The most recently created player is the one the click started.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertEquals(R.raw.ba, shadowOf(player).getSourceResId());
    }
}
