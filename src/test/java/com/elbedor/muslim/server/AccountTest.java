/*
 * Runs the account and settings flows against the AppServer that TestApp.prepare returns. Signing
 * in through FirebaseAuth with a Facebook or Google credential must reach the server and fill
 * LoginSignUpActivity. Signing out resets the screen and the prayer count. SettingsActivity's
 * update check shows UpdateDialog or a no-version toast, depending on the installed versionCode. A
 * tap sequence in AboutActivity switches the base URLs. setUp signs out and idles so every test
 * starts with no current user.
 */
package com.elbedor.muslim.server;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.setting.AboutActivity;
import com.elbedor.muslim.setting.SettingsActivity;
import com.elbedor.muslim.ui.sup.LoginSignUpActivity;
import com.elbedor.muslim.view.UpdateDialog;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The test server; its loggedInUsers map records each Firebase uid the app reported, with the
     * name sent for it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.prepare();
        // FirebaseAuth.getInstance() is a singleton, so a user signed in by an earlier test is
        // cleared here, and idling delivers the sign-out callbacks.
        FirebaseAuth.getInstance().signOut();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInReachesTheServerAndSignOutResets() throws Exception {
        // Android starts the manifest's FacebookInitProvider with the app; Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        LoginSignUpActivity screen = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.logout_button).getVisibility());

        // The sign-in goes through FirebaseAuth directly rather than a screen button; the screen
        // updates from the auth change once the test idles.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token"));
        TestApp.idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The uid being present on the server shows the app reported the login after Firebase
        // sign-in.
        assertTrue(server.loggedInUsers().containsKey(uid));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(screen.getString(R.string.txt_fb_login), ((TextView) screen.findViewById(R.id.loginTypeView)).getText().toString());

        // The count is set to 3 so that reading 0 after logout shows the logout reset it.
        AppPreferences.setPrayNum(3);
        screen.findViewById(R.id.logout_button).performClick();
        TestApp.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, AppPreferences.getPrayNum());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_button_facebook).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.logout_button).getVisibility());

        // A Google ID token is a JWT: header.payload.signature, the payload's claims name the account.
        String claims = Base64.encodeToString("{\"name\":\"Siti Aminah\",\"email\":\"siti@example.com\"}".getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("eyJhbGciOiJSUzI1NiJ9." + claims + ".c2ln", null));
        TestApp.idle();
        // The name shown on screen and the name stored on the server both come from the token's
        // name claim.
        assertEquals("Siti Aminah", ((TextView) screen.findViewById(R.id.nameView)).getText().toString());
        assertEquals("Siti Aminah", server.loggedInUsers().get(FirebaseAuth.getInstance().getCurrentUser().getUid()));
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        PackageInfo info = shadowOf(TestApp.context().getPackageManager())
                .getInternalMutablePackageInfo(TestApp.context().getPackageName());
        // With versionCode 0, any version the server reports counts as newer, so update_status
        // becomes visible.
        info.versionCode = 0;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.update_status).getVisibility());

        settings.findViewById(R.id.layoutUpdate).performClick();
        TestApp.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        // The dialog's version label shows "v1.0".
        assertEquals("v1.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void updateCheckWithNothingNewerSaysSo() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApp.idle();
        settings.findViewById(R.id.layoutUpdate).performClick();
        TestApp.idle();
        // Keeps the real versionCode, so the server's version is not newer and the check ends in
        // the setting_page_no_version toast instead of a dialog.
        assertTrue(PrayerRequestTest.toasted(R.string.setting_page_no_version));
    }

    @Test
    public void aboutTapSequenceSwitchesTheServer() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Out of order: first, second resets the sequence.
        for (int id : new int[]{R.id.iv_tap_first, R.id.iv_tap_second, R.id.iv_tap_third, R.id.iv_tap_final}) {
            about.findViewById(id).performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The order first, third, second, final is the one that opens the confirm dialog.
        for (int id : new int[]{R.id.iv_tap_first, R.id.iv_tap_third, R.id.iv_tap_second, R.id.iv_tap_final}) {
            about.findViewById(id).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming switches both NetUtils.BASE_URL and the stored zk URL to the staging values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://staging-web.example/index.php/API/", NetUtils.BASE_URL);
        assertEquals("http://staging.example", AppPreferences.getBaseZkUrl());
        // NetUtils.BASE_URL is static and would carry the switched value into later tests in the
        // same process, so TestApp.prepare runs again afterwards.
        TestApp.prepare();
    }
}
