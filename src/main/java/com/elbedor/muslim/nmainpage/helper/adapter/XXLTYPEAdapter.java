/*
 * Serves fragments to an indicator-backed view pager and labels each tab with the type_name of the
 * category entry at the same index. The page count follows the fragment list, pages are returned
 * by position, and tabs are TextViews inflated from item_tab.
 */
package com.elbedor.muslim.nmainpage.helper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elbedor.muslim.Entity.XXLTYPEEntity;
import com.elbedor.muslim.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class XXLTYPEAdapter<T extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<T> fragments;
    private List<XXLTYPEEntity.XXLTYPEData> titles;
    private LayoutInflater inflater;

    public XXLTYPEAdapter(FragmentManager fm, List<T> fragments, List<XXLTYPEEntity.XXLTYPEData> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A null entry becomes an empty Fragment; an out-of-range position still throws.
        if (fragments == null || fragments.get(position) == null) {
            return new Fragment();
        }
        return (Fragment) fragments.get(position);
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Inflates only when no recycled tab view is supplied.
        if (convertView == null) {
            inflater = LayoutInflater.from(container.getContext());
            convertView = inflater.inflate(R.layout.item_tab, container, false);
        }
        TextView textView = (TextView) convertView;
        // titles must be non-null and cover every page position.
        textView.setText(titles.get(position).getType_name());
        return (View) textView;
    }
}
