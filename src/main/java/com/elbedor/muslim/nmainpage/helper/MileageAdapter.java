/*
 * Pairs a list of fragments with an array of tab titles for an indicator-backed view pager. The
 * page count comes from the fragment list, each page returns the fragment at its position, and
 * each tab is a TextView inflated from item_tab showing the title at the same index, so both
 * collections must be in matching order.
 */
package com.elbedor.muslim.nmainpage.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elbedor.muslim.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class MileageAdapter<T extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<T> fragments;
    private String[] titles;
    private LayoutInflater inflater;

    public MileageAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so the pager shows nothing instead of failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A null entry is replaced by a fresh empty Fragment; a position past the end of the list
        // still throws from get.
        if (fragments == null || fragments.get(position) == null) {
            return new Fragment();
        }
        return (Fragment) fragments.get(position);
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses a recycled tab view when one is passed in, and only inflates (and refreshes the
        // cached inflater) when a new view is needed.
        if (convertView == null) {
            inflater = LayoutInflater.from(container.getContext());
            convertView = inflater.inflate(R.layout.item_tab, container, false);
        }
        // The cast requires item_tab's root to be a TextView, and titles needs at least getCount()
        // entries or the index throws.
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return (View) textView;
    }
}
