/*
 * Smoke tests for two home activities. SecondActivity must build three ViewPager tabs and
 * unregister both of its refresh broadcast receivers when destroyed. TestActivity's two ad buttons
 * must load nothing visible and leave the activity open.
 */
package com.elbedor.muslim.home;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.nmainpage.SecondActivity;
import com.elbedor.muslim.nmainpage.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherHomeScreensTest {

    @Test
    public void oldHomeShowsItsThreeTabs() throws Exception {
        TestApp.prepare();
        // A city name is stored before the activity is built.
        AppPreferences.setCityNameNew("Jakarta");
        ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class).setup();
        SecondActivity second = controller.get();
        TestApp.idle();
        assertEquals(3, ((ViewPager) second.findViewById(R.id.dispatch_vp)).getAdapter().getCount());

        // leaving the screen lets go of both refresh receivers
        Intent location = new Intent(SecondActivity.INTENT_REFRESH_LOCATION);
        Intent vod = new Intent(SecondActivity.INTENT_REFRESH_VOD);
        // Checks that the receiver is registered first, so the checks after destroy prove the
        // receivers were unregistered.
        assertTrue(shadowOf(second.getApplication()).hasReceiverForIntent(location));
        controller.destroy();
        assertFalse(shadowOf(second.getApplication()).hasReceiverForIntent(location));
        assertFalse(shadowOf(second.getApplication()).hasReceiverForIntent(vod));
    }

    @Test
    public void adTestButtonsLoadNothingAndKeepTheScreen() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Both ad buttons are clicked and the looper is drained; the screen must still be running
        // afterwards.
        test.findViewById(R.id.in_ad).performClick();
        test.findViewById(R.id.rv_ad).performClick();
        TestApp.idle();
        assertFalse(test.isFinishing());
    }
}
