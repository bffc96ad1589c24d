/*
 * Covers choosing a reciter. One test opens the audio settings grid from ReadActivity and follows
 * the result it returns. Another taps a locked reciter whose rewarded ad never loads. A third
 * checks UnlockHelper's rule that a locked grid position stays usable for one day after its
 * reward. UnlockHelper.ensureReaderSelection sets the current reader back to "Alafasy" when the
 * chosen one is not available, and the first test shows that ReadActivity keeps a free choice when
 * it is built again. The cell helper gets grid cells straight from the adapter instead of laying
 * out the GridView.
 */
package com.elbedor.muslim.quran;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.mediaplay.LocalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReciterTest {

    /**
     * Passing a null convertView makes the adapter inflate a new view on every call, so a later
     * call reflects state changed by a click, as the imgCheck check does.
     */
    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void freeReciterIsKeptByTheReader() {
        MuslimApplication.getInstance().localService = Robolectric.setupService(LocalService.class);
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("EXTRA_SURA", 1)).setup().get();
        read.findViewById(R.id.open_audio_settings).performClick();
        Intent open = shadowOf(read).getNextStartedActivity();
        QuranAudioSettingActivity settings = Robolectric.buildActivity(QuranAudioSettingActivity.class, open).setup().get();
        GridView grid = settings.findViewById(R.id.gridReader);
        // Six reciters: position 1 has no lock icon and position 3 has one.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.lockReader).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 3).findViewById(R.id.lockReader).getVisibility());

        shadowOf(grid).performItemClick(1);
        // Picking a free reciter sets RESULT_OK with the reader name "Husary" in the "reader"
        // extra, and the checkmark moves to that cell.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals("Husary", result.getStringExtra("reader"));
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.imgCheck).getVisibility());

        // Hands the result back to the reader as the framework's onActivityResult would, which is
        // where the choice is saved to AppPreferences.
        shadowOf(read).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("Husary", AppPreferences.getCurrentReader());
        // the next reader screen checks the choice again and keeps the free one
        Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("EXTRA_SURA", 1)).setup();
        assertEquals("Husary", AppPreferences.getCurrentReader());
    }

    @Test
    public void lockedReciterWaitsForAnAdThatNeverLoads() {
        // Built on its own with no intent and no LocalService, because only the lock path is
        // exercised.
        QuranAudioSettingActivity settings = Robolectric.buildActivity(QuranAudioSettingActivity.class).setup().get();
        GridView grid = settings.findViewById(R.id.gridReader);
        // A locked cell opens an AlertDialog, and its positive button starts waiting for a
        // rewarded ad.
        shadowOf(grid).performItemClick(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Four seconds of main-looper time pass the wait, so the ads_not_ready toast appears; with
        // no reward there is no result intent, and position 3 stays unavailable.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        assertEquals(settings.getString(R.string.ads_not_ready), toast.getText().toString());
        assertNull(shadowOf(settings).getResultIntent());
        assertFalse(UnlockHelper.isQuranReaderAvailable(settings, 3));
    }

    @Test
    public void rewardedUnlockLastsOneDay() {
        // The activity is only constructed, not set up, because UnlockHelper is only given it as a
        // context here.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(UnlockHelper.isQuranReaderAvailable(activity, 1));
        AppPreferences.setCurrentReader("Sudais");
        // Sudais is the reader tied to position 3 through the "quran_reader_date3" key, which is
        // not unlocked yet, so the check falls back to Alafasy.
        UnlockHelper.ensureReaderSelection(activity);
        assertEquals("Alafasy", AppPreferences.getCurrentReader());

        // a rewarded ad unlocks position 3 for one day from the reward
        UnlockHelper.unlockQuranReader(activity, 3);
        PreferenceUitl prefs = PreferenceUitl.getInstance(activity);
        // Moves the unlock time to one hour ago, which is inside the 24-hour window, so Sudais is
        // kept.
        prefs.putLong("quran_reader_date3", System.currentTimeMillis() - 60 * 60 * 1000L);
        AppPreferences.setCurrentReader("Sudais");
        UnlockHelper.ensureReaderSelection(activity);
        assertEquals("Sudais", AppPreferences.getCurrentReader());
        // 25 hours ago is past the one-day limit, so the same check now falls back to Alafasy.
        prefs.putLong("quran_reader_date3", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        UnlockHelper.ensureReaderSelection(activity);
        assertEquals("Alafasy", AppPreferences.getCurrentReader());
    }
}
