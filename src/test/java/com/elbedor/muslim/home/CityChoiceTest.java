/*
 * Robolectric tests of choosing a city on the home screen when none is stored. Setup clears the
 * stored city and country, opens the home screen and expects the first-run location panel with the
 * city dialog showing. One test searches by name and picks the first match. The other hands a
 * location fix to the dialog's automatic page and waits two seconds of looper time. Both then
 * check the preferences and the home labels, while a shadow geocoder answers every reverse lookup
 * with a single Jakarta address.
 */
package com.elbedor.muslim.home;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.ui.AppMainActivity;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.elbedor.muslim.view.FragmentAutoCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityChoiceTest.JakartaGeocoder.class)
public class CityChoiceTest {

    /** The device's geocoder: every fix lies in Jakarta. */
    @Implements(Geocoder.class)
    public static class JakartaGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setCountryName("Indonesia");
            address.setAdminArea("DKI Jakarta");
            address.setLocality("Jakarta");
            address.setSubLocality("Menteng");
            return Collections.singletonList(address);
        }
    }

    private AppMainActivity home;
    private ChangeCityDialog dialog;

    @Before
    public void openWithoutCity() throws Exception {
        TestApp.prepare();
        // An empty city and country make the home screen show its first-run location panel and the
        // city dialog.
        AppPreferences.setCityNameNew("");
        AppPreferences.setCountryName("");
        home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.location_first_rl).getVisibility());
        // The dialog is found by the tag the home screen gave it, its own simple class name.
        dialog = (ChangeCityDialog) home.getSupportFragmentManager().findFragmentByTag(AppMainActivity.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void cityFoundByNameIsSavedWithItsCountry() {
        ((EditText) dialog.getDialog().findViewById(R.id.et_city_search)).setText("Jakarta");
        ListView list = dialog.getDialog().findViewById(R.id.city_list_view);
        // Builds the list's rows from the filtered adapter, so that item 0 exists to be clicked.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        assertEquals("Jakarta", AppPreferences.getCityNameNew());
        assertEquals("Indonesia", AppPreferences.getCountryName());
        assertEquals("DKI Jakarta", AppPreferences.getAreaName());
        assertEquals(-6.2088, AppPreferences.getLat(), 1e-4);
        // isAip is false after a name search and true after the device-location path in the other
        // test.
        assertFalse(AppPreferences.isAip());
        assertEquals(View.VISIBLE, home.findViewById(R.id.location_set_rl).getVisibility());
        assertEquals("Jakarta", ((TextView) home.findViewById(R.id.city_name_tv)).getText().toString());
        assertEquals("Jakarta", ((TextView) home.findViewById(R.id.about_city_tv)).getText().toString());
    }

    @Test
    public void cityFromDeviceLocationIsSavedAfterTwoSeconds() {
        FragmentAutoCity auto = null;
        // Picks the automatic-location page out of the dialog's child fragments; if several
        // matched, the last one would win.
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentAutoCity) {
                auto = (FragmentAutoCity) page;
            }
        }
        Location fix = new Location("fused");
        fix.setLatitude(-6.19);
        fix.setLongitude(106.83);
        // The fix is passed in directly with no location provider, and the shadow geocoder turns
        // it into Jakarta.
        auto.applyLocation(fix);
        assertEquals("Jakarta", ((TextView) dialog.getDialog().findViewById(R.id.city_text)).getText().toString());
        // Right after the fix only the dialog text changes; nothing is saved yet.
        assertEquals("", AppPreferences.getCityNameNew());

        // Advancing the main looper by two seconds lets the delayed save run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Jakarta", AppPreferences.getCityNameNew());
        assertEquals("Indonesia", AppPreferences.getCountryName());
        assertEquals(106.83, AppPreferences.getLng(), 1e-4);
        assertTrue(AppPreferences.isAip());
        assertEquals("Jakarta", ((TextView) home.findViewById(R.id.city_name_tv)).getText().toString());
    }
}
