/*
 * Robolectric tests for the tasbih counter and its bead picker. Taps are simulated as touch events
 * on the bead ring, and the counter and running total are read back from AppPreferences and the
 * count label. The picker hands its choice back as an activity result, which the test passes to
 * the counter by hand. Locked beads ask for an ad unless the user is premium, and the ad wait must
 * close both on failure and when the screen is destroyed. setUp resets every stored value the
 * tests read, so each test begins non-premium, at zero, on the first background.
 */
package com.elbedor.muslim.content;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.tasbih.TasbihActivity;
import com.elbedor.muslim.tasbih.TasbihSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasbihTest {

    @Before
    public void setUp() {
        AppPreferences.setPremium(false);
        AppPreferences.setTasbihCount(0);
        AppPreferences.setTasbihTotal(0);
        AppPreferences.setTasbihBgPosition(0);
    }

    /**
     * Sends a down and an up event at the same instant near the ring's top-right corner, which
     * counts as one tap.
     */
    private static void tapBeads(View ring) {
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ring.getWidth() - 2, 2, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, ring.getWidth() - 2, 2, 0));
        // lets the bead slide and snap back before the next tap
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Polls up to 30 times, sleeping 50 ms of real time and then draining the main looper each
     * round, which allows about 1.5 s for the picker to finish. The result code is returned even
     * if the picker never finishes, so the caller's assertion reports that case as a failure.
     */
    private static int waitForResult(Activity picker) throws InterruptedException {
        for (int i = 0; i < 30 && !picker.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(picker).getResultCode();
    }

    @Test
    public void tapsCountAndABeadIsChosen() throws Exception {
        TasbihActivity tasbih = Robolectric.buildActivity(TasbihActivity.class).setup().get();
        View ring = tasbih.findViewById(R.id.tasbih_view);
        tapBeads(ring);
        tapBeads(ring);
        // Two taps from zero should show "2" on the label and raise the stored total to 2.
        assertEquals("2", ((TextView) tasbih.findViewById(R.id.tasbih_count)).getText().toString());
        assertEquals(2, AppPreferences.getTasbihTotal());

        tasbih.findViewById(R.id.title_more_button).performClick();
        TasbihSelectActivity picker = Screens.next(tasbih, TasbihSelectActivity.class);
        Screens.tapRow((RecyclerView) picker.findViewById(R.id.beadRecyclerView), 1);
        assertEquals(Activity.RESULT_OK, waitForResult(picker));
        Intent chosen = shadowOf(picker).getResultIntent();
        // Robolectric does not deliver results by itself, so the picker's result intent is handed
        // to the counter here; choosing row 1 must store background position 1.
        shadowOf(tasbih).receiveResult(picker.getIntent(), Activity.RESULT_OK, chosen);
        assertEquals(1, AppPreferences.getTasbihBgPosition());
    }

    @Test
    public void countStartsAgainAfterTheObjective() {
        // With an objective of 33 and a count of 32, the first tap reaches 33 and the second wraps
        // around to 1. The total keeps counting both taps and ends at 2.
        AppPreferences.setTasbihObjectiveNum(33);
        AppPreferences.setTasbihCount(32);
        TasbihActivity tasbih = Robolectric.buildActivity(TasbihActivity.class).setup().get();
        View ring = tasbih.findViewById(R.id.tasbih_view);
        tapBeads(ring);
        assertEquals(33, AppPreferences.getTasbihCount());
        tapBeads(ring);
        assertEquals(1, AppPreferences.getTasbihCount());
        assertEquals(2, AppPreferences.getTasbihTotal());
    }

    @Test
    public void lockedBeadAsksForAnAdUnlessPremium() throws Exception {
        TasbihSelectActivity picker = Robolectric.buildActivity(TasbihSelectActivity.class).setup().get();
        // Row 5 is locked for a non-premium user: a dialog appears and the picker stays open
        // instead of returning a result.
        Screens.tapRow((RecyclerView) picker.findViewById(R.id.beadRecyclerView), 5);
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(picker.isFinishing());

        AppPreferences.setPremium(true);
        // A fresh picker is built after premium is switched on, so that it starts with the premium
        // state.
        TasbihSelectActivity premium = Robolectric.buildActivity(TasbihSelectActivity.class).setup().get();
        Screens.tapRow((RecyclerView) premium.findViewById(R.id.beadRecyclerView), 5);
        assertEquals(Activity.RESULT_OK, waitForResult(premium));
        // The chosen row comes back under the "select_bead_position" extra.
        assertEquals(5, shadowOf(premium).getResultIntent().getIntExtra("select_bead_position", -1));
        AppPreferences.setPremium(false);
    }

    @Test
    public void aFailedAdWaitNeitherPopsALateAdNorOutlivesTheScreen() throws Exception {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<TasbihSelectActivity> controller = Robolectric.buildActivity(TasbihSelectActivity.class).setup();
        TasbihSelectActivity picker = controller.get();
        Screens.tapRow((RecyclerView) picker.findViewById(R.id.beadRecyclerView), 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the button's own message, which asks for the ad
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Several dialogs may be showing, so the last ProgressDialog among them is taken as the ad
        // wait.
        Dialog wait = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog) {
                wait = shown;
            }
        }
        assertTrue(wait.isShowing());
        // the stand-in's load fails at once and closes the wait before its 3 s are up
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(wait.isShowing());
        // An ad that loads after the failed wait must not reopen the dialog.
        Screens.adLoadsLate(picker.interstitialAd);
        assertFalse(wait.isShowing());

        // asked again, then closed while waiting
        Screens.tapRow((RecyclerView) picker.findViewById(R.id.beadRecyclerView), 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The same dialog instance shows again, so the screen reuses a single wait dialog across
        // requests.
        assertTrue(wait.isShowing());
        controller.destroy();
        assertFalse(wait.isShowing());
    }
}
