package com.elbedor.muslim.ui.sup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elbedor.muslim.Base.LazyBaseFragment;

import java.util.List;

public class AppMainAdapter extends FragmentPagerAdapter {

    /** fragments shown in the view pager **/
    private List<LazyBaseFragment> fragments;

    /**
     * constructor set fragment manager and fragments
     */
    public AppMainAdapter(FragmentManager fm, List<LazyBaseFragment> fragments) {
        super(fm);
        // The list is kept as given, so later changes to it need notifyDataSetChanged() before the
        // pager sees them.
        this.fragments = fragments;
    }

    /**
     * get number of fragments in view pager
     */
    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return fragments==null ? 0 : fragments.size();
    }

    /**
     * get fragment in view pager
     */
    @Override
    public Fragment getItem(int position) {
        // Needs a non-null list; getCount() keeps position within its size.
        return this.fragments.get(position);
    }
}
