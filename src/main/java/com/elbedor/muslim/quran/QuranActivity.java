/*
 * Hosts three pages in a ViewPager linked to a TabLayout: sura listing, juz list and bookmarks,
 * plus a search button that opens QuranSearchActivity. The pager adapter builds a new fragment on
 * each getItem call and stores it in the matching field. Tab titles come from tabTitles, which
 * onCreate fills in the same order as the page positions. If the activity is started with
 * EXTRA_AYA, it immediately forwards sura, aya and the bookmark flag to ReadActivity.
 */
package com.elbedor.muslim.quran;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QuranActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // The header ids map onto the pager positions used by getItem: sura_text to 0, ayah_text
        // to 1, bookmark_text to 2.
        switch (v.getId()) {
            case R.id.bookmark_text:
                viewPager.setCurrentItem(2);
                break;

            case R.id.ayah_text:
                viewPager.setCurrentItem(1);
                break;

            case R.id.sura_text:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * viewpager
     */
    protected ViewPager viewPager;
    protected QuranPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    public final List<String> tabTitles = new ArrayList<>();
    /**
     * fragment
     */
    private SuraFragment suraFragment;
    private JuzFragment juzFragment;
    private BookmarkFragment bookmarkFragment;


    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);
        suraFragment = new SuraFragment();
        bookmarkFragment = new BookmarkFragment();
        setTitle(R.string.app_name);
        setBackButton();
        setMoreButton();
        pagerAdapter = new QuranPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page attached once it is created instead of
        // destroying it while scrolling.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The order must match the getItem positions, because getPageTitle indexes this list by
        // position.
        tabTitles.add(getString(R.string.label_read));
        tabTitles.add(getString(R.string.juz));
        tabTitles.add(getString(R.string.label_bookmark));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        // setupWithViewPager replaces the tabs added above with tabs built from getPageTitle, so
        // the titles shown come from tabTitles by position. The list is filled before this call so
        // those titles exist when it runs.
        tabLayout.setupWithViewPager(viewPager);
        // Missing extras fall back to 0 for sura and aya and false for the bookmark flag.
        // ReadActivity opens on top of this activity, so going back returns to the tabs.
        if (getIntent().hasExtra("EXTRA_AYA")) {
            Intent intent = new Intent(context, ReadActivity.class);
            intent.putExtra("BOOKMARKJUMP", getIntent().getBooleanExtra("BOOKMARKJUMP", false));
            intent.putExtra("EXTRA_SURA", getIntent().getIntExtra("EXTRA_SURA", 0));
            intent.putExtra("EXTRA_AYA", getIntent().getIntExtra("EXTRA_AYA", 0));
            startActivity(intent);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        (pagerAdapter.getItem(currentPage)).setUserVisibleHint(true);
    }

    public void setMoreButton() {
        // moreButton comes from BaseActivity; if it is null nothing is shown. Otherwise its icon
        // becomes the search icon and a tap opens QuranSearchActivity with request code 2234.
        // onActivityResult here only passes the result to super.
        ImageView moreButton = this.moreButton;
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            this.moreButton.setImageResource(R.drawable.search);
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {

                    Intent intent = new Intent(QuranActivity.this, QuranSearchActivity.class);
                    startActivityForResult(intent, 2234);
                }
            });
        }
    }

    private final class QuranPagerAdapter extends FragmentStatePagerAdapter {

        public QuranPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each call returns a fresh fragment and overwrites the stored field. A position outside 0
         * to 2 returns null, and getCount of 3 keeps the pager within that range.
         */
        public final Fragment getItem(int position) {
            switch (position) {
                case 0://sura listing
                    suraFragment = new SuraFragment();
                    return suraFragment;
                case 1:// juz fragment
                    juzFragment = new JuzFragment();
                    return juzFragment;
                case 2://bookmark
                    bookmarkFragment = new BookmarkFragment();
                    return bookmarkFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        public int getCount() {
            return 3;
        }
    }

}
