/*
 * Drives lazy loading for pager pages. onCreate attaches the presenter using the context saved in
 * onAttach, and onCreateView inflates and wires the view. Both onResume and visibility changes
 * funnel into one guarded check that fires loadData at most once per fragment instance. onDestroy
 * dismisses any progress dialog and then detaches the presenter.
 */
package com.elbedor.muslim.Base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.view.LoadingDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Fragment base for the home pages: inflates getLayoutId(), then runs initViews and bindEvent.
 * loadData runs once, the first time the page is resumed while visible to the user.
 */
public abstract class LazyBaseFragment<P extends BaseModel> extends Fragment {

    protected View mContentView;
    protected Context mContext;
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected P mPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Set before loadData runs and never reset, so a view recreated later does not load again.
     */
    private boolean dataLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContext from onAttach, which the fragment lifecycle delivers before onCreate.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        bindEvent();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before the view exists, so only a resumed fragment checks
        // here; onResume covers the rest.
        if (isResumed()) {
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        // All three conditions are needed: not loaded yet, view inflated so initViews has run, and
        // currently visible.
        if (!dataLoaded && mContentView != null && getUserVisibleHint()) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected void showProgressBarDialog(String message) {
        // One dialog is created lazily and reused; a second call only updates its message and
        // leaves it showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        TextView messageView = loadingDialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setText(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void bindEvent();

    protected abstract void loadData();

    protected abstract P getPresenter();
}
