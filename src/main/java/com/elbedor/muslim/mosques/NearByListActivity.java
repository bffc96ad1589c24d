/*
 * Screen with three tabs of nearby places (mosques, restaurants and groceries), each a
 * NearByFragment that gets its own query fragment. A ViewPager adapter creates each fragment once,
 * stores it in an activity field and supplies the tab titles. A city dialog, opened from the title
 * or from the more button, calls cityRefresh after a change. cityRefresh reloads all three
 * fragments through those fields and puts the new city name in the title.
 */
package com.elbedor.muslim.mosques;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.LocationUtils;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NearByListActivity extends BaseActivity {

    NearByFragment mosqueFragment;
    NearByFragment restaurantFragment;
    NearByFragment groceryFragment;
    /**
     * These query fragments are appended to the request, with the name alternatives separated by
     * "|". String.format with no arguments leaves the text unchanged because it holds no format
     * specifiers.
     */
    private final String restaurantQuery = String.format(Locale.US, "&types=restaurant&name=halal|hallal|halaal|халяль|ฮาลาล|helal|清真|حلال|لحلال");
    private final String groceryQuery = String.format(Locale.US, "&types=grocery_or_supermarket&name=halal|hallal|halaal|халяль|ฮาลาล|helal|清真|حلال|لحلال");

    private ViewPager viewPager;
    private TabLayout tabLayout;
    public static NearByPagerAdapter pagerAdapter;
    /**
     * Its order must match the getItem cases, because getPageTitle reads the titles by position.
     */
    public final List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muslim_place_activity);

        // The title shows the current city name in parentheses.
        setTitle(getResources().getString(R.string.menu_nearby) + "(" + LocationUtils.getCityName() + ")");

        setBackButton();
        setMoreButton();

        // The title tap opens the city dialog with the more button's refresh.
        getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ChangeCityDialog dialog = new ChangeCityDialog();
                dialog.setRefreshListener(cityRefresh);
                dialog.setActivity(NearByListActivity.this);
                // The dialog is added as a fragment tagged with this class's simple name.
                // commitAllowingStateLoss lets the commit go ahead even after state has been
                // saved.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(dialog, getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
                // The commit runs later, so this title still shows the city before any change;
                // cityRefresh updates it once a new city is chosen.
                setTitle(getResources().getString(R.string.menu_nearby) + "(" + LocationUtils.getCityName() + ")");
            }
        });
        tabLayout = findViewById(R.id.pagetitle);

        tabTitles.add(getString(R.string.menu_mesque));
        tabTitles.add(getString(R.string.menu_restaurant));
        tabTitles.add(getString(R.string.menu_groceries));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));

        viewPager = findViewById(R.id.mViewPager);

        pagerAdapter = new NearByPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both neighbours of every page, so all three fragments are created
        // and kept. This is what lets cityRefresh reach each fragment's views.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);

    }

    /** The title's and the more button's city dialogs both reload the three lists. */
    private final ChangeCityDialog.RefreshListener cityRefresh = new ChangeCityDialog.RefreshListener() {
        @Override
        public void refresh() {

            // The fields must already be set by the pager. The mosque keyword here must match the
            // one in getItem so that a reload runs the same search.
            mosqueFragment.loadPlaces("&type=mosque");
            restaurantFragment.loadPlaces(restaurantQuery);
            groceryFragment.loadPlaces(groceryQuery);

            setTitle(getResources().getString(R.string.menu_nearby) + "(" + LocationUtils.getCityName() + ")");
        }
    };

    /**
     * The button is set up only when the base activity provides moreButton; it then opens the same
     * city dialog as a title tap.
     */
    public void setMoreButton() {

        if (moreButton != null) {

            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.place_change);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ChangeCityDialog dialog = new ChangeCityDialog();
                    dialog.setRefreshListener(cityRefresh);
                    dialog.setActivity(NearByListActivity.this);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(dialog, getClass().getSimpleName());
                    transaction.commitAllowingStateLoss();
                }
            });

            setTitle(getResources().getString(R.string.menu_nearby) + "(" + LocationUtils.getCityName() + ")");

        }
    }

    /**
     * Builds the three tab fragments on demand and records each one in the activity's fields so
     * that cityRefresh can reach it.
     */
    private final class NearByPagerAdapter extends FragmentStatePagerAdapter {

        public NearByPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(final int position) {

            // Each case builds its fragment only once, with the "keyWord" argument the fragment
            // needs, and then returns the cached instance.
            switch (position) {

                case 0:

                    if (mosqueFragment == null) {


                        mosqueFragment = new NearByFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("keyWord", "&type=mosque");
                        mosqueFragment.setArguments(bundle1);
                    }
                    return mosqueFragment;

                case 1:

                    if (restaurantFragment == null) {

                        restaurantFragment = new NearByFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("keyWord", restaurantQuery);
                        restaurantFragment.setArguments(bundle2);
                    }
                    return restaurantFragment;

                case 2:

                    if (groceryFragment == null) {

                        groceryFragment = new NearByFragment();
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("keyWord", groceryQuery);
                        groceryFragment.setArguments(bundle3);
                    }
                    return groceryFragment;

            }
            return null;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Restored pages do not go through getItem, so the fields are taken from here.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mosqueFragment = (NearByFragment) item;
                    break;
                case 1:
                    restaurantFragment = (NearByFragment) item;
                    break;
                case 2:
                    groceryFragment = (NearByFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must equal the number of getItem cases and of entries in tabTitles.
            return 3;
        }

        @Override
        public final CharSequence getPageTitle(final int position) {

            return tabTitles.get(position);
        }
    }
}
