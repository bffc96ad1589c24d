/*
 * Hosts a two-page pager inside a dialog fragment: page 0 finds the city from the device location
 * and page 1 searches a city list by name. The host calls setActivity and setRefreshListener
 * before the pages are first built, since the adapter hands those values to each page when it
 * creates it. Each page later calls refresh and then dismiss on this dialog after saving a city.
 */
package com.elbedor.muslim.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityDialog extends DialogFragment {

    /**
     * Passed unchanged to both pages; this class never calls it itself.
     */
    private RefreshListener refreshListener;
    public final List<String> tabTitles = new ArrayList<>();
    private ViewPager viewPager;
    public TabLayout tabLayout;
    private FragmentActivity activity;
    private FragmentAutoCity autoCityFragment;
    private FragmentManualCity manualCityFragment;

    @Override
    public void dismiss() {
        // Disconnects the location client the automatic page may hold before closing; the page
        // also clears that field itself in onStop.
        GoogleApiClient googleApiClient = autoCityFragment.googleApiClient;
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        // The state-loss variant closes the dialog even when called after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ChangeCityFragmentDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_city, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pagerTab);
        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches tabs, so neither page rebuilds its view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new CityFragmentStatePagerAdapter(getChildFragmentManager()));

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Titles are filled before setupWithViewPager, which rebuilds the tabs from getPageTitle
        // and so reads this list.
        tabTitles.add(getString(R.string.changecity_tab_automatic));
        tabTitles.add(getString(R.string.changecity_tab_maual));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        return view;
    }

    public class CityFragmentStatePagerAdapter extends FragmentPagerAdapter {


        public CityFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates each page once and keeps it in a field, so dismiss can reach the automatic
         * page's client and both pages share the listener and dialog passed here.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                if (autoCityFragment == null) {
                    autoCityFragment = new FragmentAutoCity();
                    autoCityFragment.setRefreshListener(refreshListener);
                    autoCityFragment.setActivity(activity);
                    autoCityFragment.setDialog(ChangeCityDialog.this);
                }
                return autoCityFragment;
            } else {
                if (manualCityFragment == null) {
                    manualCityFragment = new FragmentManualCity();
                    manualCityFragment.setRefreshListener(refreshListener);
                    manualCityFragment.setDialog(ChangeCityDialog.this);
                }
                return manualCityFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two titles and the two branches of getItem, where any
            // position other than 0 yields the manual page.
            return 2;
        }
    }

    public interface RefreshListener {
        void refresh();
    }

}
