/*
 * Ties each screen to its presenter for the activity's lifetime: the view is attached in onCreate
 * and detached in onDestroy before the superclass runs, so the presenter's weak view reference is
 * dropped as the screen goes.
 */
package com.elbedor.muslim.Base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elbedor.muslim.Base.presenter.BaseModel;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the presenter-driven screens. onCreate creates the presenter and attaches this screen
 * as its view; subclasses call initViews themselves after setContentView. Clicks on views that
 * use this activity as listener go to processClick.
 */
public abstract class BaseTitleActivity<T extends BaseModel> extends AppCompatActivity implements View.OnClickListener {

    protected T mPresenter;
    protected Context mContext;
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Read once here, so it keeps the width from creation even if the display later changes
        // without the activity being recreated.
        width = getResources().getDisplayMetrics().widthPixels;
        // getPresenter may return null, and every later use of mPresenter checks for that.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /**
     * Does nothing by default.
     */
    protected void processClick(View v) {
    }

    protected abstract T getPresenter();

    protected abstract void initViews();
}
