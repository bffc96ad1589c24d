/*
 * Caches the attaching context and host activity in onAttach for subclasses; both are null before
 * attach and are never cleared afterwards.
 */
package com.elbedor.muslim.Base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment base that keeps its context and host activity from onAttach.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }
}
