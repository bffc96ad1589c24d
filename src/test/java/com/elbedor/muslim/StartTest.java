/*
 * Checks the launch path end to end under Robolectric. TestApp.prepare first points the app at the
 * local AppServer and rebuilds its per-app state. The package's own launcher intent then builds
 * LogoActivity. The main looper is moved on one second, and the activity LogoActivity started must
 * be AppMainActivity. That activity is built from the same intent and idled until the home
 * screen's date view exists.
 */
package com.elbedor.muslim;

import android.content.Intent;

import com.elbedor.muslim.ui.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        TestApp.prepare();
        assertTrue(TestApp.context() instanceof MuslimApplication);
        assertNotNull(MuslimApplication.getInstance().getMainHandler());

        Intent launch = TestApp.context().getPackageManager().getLaunchIntentForPackage(TestApp.context().getPackageName());
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
        // Posted or delayed work in LogoActivity only runs when the looper's clock moves, so
        // without this getNextStartedActivity can find nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
        // The home screen asks the server for data, and TestApp.idle lets answers posted from
        // background threads reach the main thread before its views are checked.
        TestApp.idle();
        assertNotNull(home.findViewById(R.id.date_local_tv));
    }
}
