/*
 * Smoke tests for two secondary screens: an older home screen whose pager must hold three pages
 * once a city is stored, and a test screen whose two ad buttons, once clicked and idled, must
 * leave the screen open.
 */
package com.elbedor.muslim.home;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OtherHomeScreensTest {

    @Test
    public void oldHomeShowsItsThreeTabs() throws Exception {
        TestApp.prepare();
        // A stored city is set before the screen is built, after the app reset.
        AppPreferences.setCityNameNew("Jakarta");
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        TestApp.idle();
        assertEquals(3, ((ViewPager) second.findViewById(R.id.dispatch_vp)).getAdapter().getCount());
    }

    @Test
    public void adTestButtonsLoadNothingAndKeepTheScreen() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.in_ad).performClick();
        test.findViewById(R.id.rv_ad).performClick();
        // Idles so that any work the clicks posted runs before the check that the screen stays
        // open.
        TestApp.idle();
        assertFalse(test.isFinishing());
    }
}
