/*
 * Shows the community's prayer requests in two tabs, one for all requests and one for the user's
 * own, on a ViewPager. The floating button opens AddPrayerRequestActivity with request code 1111,
 * but only for a signed-in Firebase user. When that screen returns RESULT_OK and the stored
 * choiceG value is "1", both tab fragments are refreshed. The inner pager adapter keeps the
 * allFragment and meFragment fields pointing at the live fragment instances so that
 * onActivityResult can reach them.
 */
package com.elbedor.muslim.PrayerRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.view.ToastHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

public class PrayerRequestActivity extends BaseActivity {
    private TabLayout tabLayout;
    /**
     * Filled in onCreate in page order; getPageTitle reads it by position, so index 0 is the all
     * tab and index 1 is the own tab.
     */
    public final List<String> tabTitles = new ArrayList<>();
    private ViewPager viewPager;
    private FloatingActionButton addButton;

    /**
     * Static, so the newest activity instance overwrites it each time onCreate runs.
     */
    public static PrayerRequestPagerAdapter pagerAdapter;
    PrayerRequestAllFragment allFragment;
    PrayerRequestMeFragment meFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1111 must match the request code passed to startActivityForResult in the add button
        // handler.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {

                String choiceNum = PreferenceUitl.getInstance(context)
                        .getString(PreferenceUitl.choiceG);
                // getString is called on the result directly, so the preference must return a
                // non-null string here.
                if (choiceNum.equals("1")) {
                    // These fields are assigned in getItem, or in instantiateItem when the pages
                    // were restored. An offscreen limit of 2 keeps both pages created.
                    allFragment.refresh();
                    meFragment.refreshList();
                }

            }
        }
        // Called after the refresh so the framework still gets its normal result dispatch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prayer_request_activity_layout);
        setTitle(R.string.community_section_title);
        setBackButton();
        afterCreate();
        addButton = (FloatingActionButton) findViewById(R.id.add_button);
        addButton.setImageResource(R.drawable.add_request_icon);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
                // Without a signed-in user only a toast is shown and the add screen is not opened.
                if (fireUser == null) {
                    String notVerifyString = getResources().getString(R.string.appmain_user_unlogin_name);
                    ToastHelper.showLong(notVerifyString);
                } else {
                    Intent intent = new Intent(context, AddPrayerRequestActivity.class);
                    startActivityForResult(intent, 1111);
                }
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.request_tabs);
        tabTitles.add(getString(R.string.ByAll));
        tabTitles.add(getString(R.string.ByMe));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so these two
        // tabs are replaced by tabs with the same text.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        viewPager = (ViewPager) findViewById(R.id.request_pager);
        pagerAdapter = new PrayerRequestPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * FragmentStatePagerAdapter creates the fragments; it is an inner class so it can write the
     * activity's fragment fields and read tabTitles.
     */
    private final class PrayerRequestPagerAdapter extends FragmentStatePagerAdapter {
        public PrayerRequestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    allFragment = new PrayerRequestAllFragment();
                    return allFragment;
                case 1:
                    meFragment = new PrayerRequestMeFragment();
                    return meFragment;
                default:
                    // getCount returns 2, so only positions 0 and 1 are ever requested.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages do not go through getItem, so the fields are taken from here.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    // The casts rely on position 0 always holding PrayerRequestAllFragment and
                    // position 1 always holding PrayerRequestMeFragment, matching getItem.
                    allFragment = (PrayerRequestAllFragment) item;
                    break;
                case 1:
                    meFragment = (PrayerRequestMeFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
