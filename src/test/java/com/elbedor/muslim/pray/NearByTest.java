/*
 * Robolectric tests of the nearby-places screen. Each test saves a city and its coordinates in
 * AppPreferences, builds NearByListActivity, lets pending work finish through TestApp.idle, then
 * reads rows from the RecyclerView on each ViewPager page. The tests check the tabbed lists, that
 * a row tap starts a view intent, that a missing city shows the error layout, and that a city
 * picked in ChangeCityDialog reloads the first page. Tests that expect loaded places call
 * TestApp.prepare before storing preferences.
 */
package com.elbedor.muslim.pray;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.mosques.NearByListActivity;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearByTest {

    /**
     * Measures and lays out the list in a fixed 1000x3000 box so rows get bound and
     * findViewHolderForAdapterPosition can return them; measure(0, 0) passes UNSPECIFIED specs.
     */
    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.muslim_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void tabsListNearbyPlacesWithDistanceAndTapOpensPlace() throws Exception {
        TestApp.prepare();
        AppPreferences.setCityNameNew("Jakarta");
        AppPreferences.setLat("-6.2088");
        AppPreferences.setLng("106.8456");
        NearByListActivity activity = Robolectric.buildActivity(NearByListActivity.class).setup().get();
        TestApp.idle();

        TabLayout tabs = activity.findViewById(R.id.pagetitle);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // Takes the pager's first child as the mosque page; the other pages are read the same way
        // by child index.
        RecyclerView mosques = list(pager.getChildAt(0));
        assertEquals(View.VISIBLE, mosques.getVisibility());
        // The stand-in's five mosques, nearest first, then the ad slot.
        assertEquals(6, mosques.getAdapter().getItemCount());
        View first = mosques.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Masjid Agung Sunda Kelapa", ((TextView) first.findViewById(R.id.titleTextView)).getText().toString());
        // The distance shows one decimal and a " km" suffix.
        assertEquals("1.7 km", ((TextView) first.findViewById(R.id.distanceTextView)).getText().toString());

        // The tap goes to the relatesearchbox2 view inside the row, not to the row itself.
        first.findViewById(R.id.relatesearchbox2).performClick();
        TestApp.idle();
        // The shadow records started intents, so the place intent is read back without any app
        // handling it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().contains("Sunda"));

        // Selecting the second tab moves the pager, and idling lets that page load its places
        // before it is read.
        tabs.getTabAt(1).select();
        TestApp.idle();
        RecyclerView restaurants = list(pager.getChildAt(1));
        assertEquals(4, restaurants.getAdapter().getItemCount());
        assertEquals("Warung Halal Bu Ani", ((TextView) restaurants.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void withoutSavedCityTheErrorLayoutShows() {
        // An empty city name, with no prepare or idle, must show the error layout during setup
        // alone.
        AppPreferences.setCityNameNew("");
        NearByListActivity activity = Robolectric.buildActivity(NearByListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.muslim_recycler_view).getVisibility());
    }

    @Test
    public void cityChosenFromTheTitleReloadsThePlaces() throws Exception {
        TestApp.prepare();
        AppPreferences.setCityNameNew("London");
        AppPreferences.setLat("51.5074");
        AppPreferences.setLng("-0.1278");
        // recreated as on a rotation, which restores the three pages
        NearByListActivity activity = Robolectric.buildActivity(NearByListActivity.class).setup().recreate().get();
        TestApp.idle();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals("London Central Mosque", ((TextView) list(pager.getChildAt(0)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.titleTextView)).getText().toString());

        // Tapping the title opens the dialog, and idling the main looper commits its fragment
        // transaction.
        activity.getTitleTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChangeCityDialog dialog = null;
        // Keeps the last ChangeCityDialog found; if none is present, dialog stays null and the
        // test fails on the next line.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeCityDialog) {
                dialog = (ChangeCityDialog) fragment;
            }
        }
        ((EditText) dialog.getDialog().findViewById(R.id.et_city_search)).setText("Jakarta");
        ListView cities = dialog.getDialog().findViewById(R.id.city_list_view);
        // populateItems makes the ListView create its child views so performItemClick(0) can pick
        // the first filtered city.
        shadowOf(cities).populateItems();
        shadowOf(cities).performItemClick(0);
        TestApp.idle();

        assertTrue(activity.getTitleTextView().getText().toString().contains("Jakarta"));
        assertEquals("Masjid Agung Sunda Kelapa", ((TextView) list(pager.getChildAt(0)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.titleTextView)).getText().toString());
    }
}
