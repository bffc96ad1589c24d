/*
 * Feeds a FragmentPagerAdapter from a list of lazy-loading fragments and takes each page title
 * from the type_name of the category entry at the same index. Both lists are read by position, so
 * they must line up.
 */
package com.elbedor.muslim.nmainpage.helper.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Entity.XXLTYPEEntity;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private List<LazyBaseFragment> mFragmentArrays;
    private List<XXLTYPEEntity.XXLTYPEData> mTabTitles;


    public MyViewPagerAdapter(FragmentManager fm, List<LazyBaseFragment> data,
                              List<XXLTYPEEntity.XXLTYPEData> tabtitles) {
        super(fm);
        this.mFragmentArrays = data;
        this.mTabTitles = tabtitles;
    }

    @Override
    public int getCount() {
        // A null fragment list means zero pages.
        return mFragmentArrays == null ? 0 : mFragmentArrays.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires mTabTitles to be non-null and at least as long as the fragment list.
        return mTabTitles.get(position).getType_name();
    }

    @Override
    public LazyBaseFragment getItem(int position) {
        return mFragmentArrays.get(position);
    }
}
