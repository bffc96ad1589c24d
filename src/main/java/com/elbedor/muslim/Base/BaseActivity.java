/*
 * Wraps every subclass layout in a shared title bar: setContentView swaps in the base layout,
 * caches the bar's views and inflates the requested layout into its content area. setTitle and
 * setBackButton depend on those cached views, so they only affect the bar after setContentView has
 * run. onCreate also gives subclasses the activity as context and a FirebaseAnalytics instance.
 */
package com.elbedor.muslim.Base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbedor.muslim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base screen: setContentView puts the layout under a title bar (back button, title, more button).
 * The bar stays hidden until setTitle or setBackButton is called; moreButton is shown by the
 * subclass that uses it.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity context;
    protected FirebaseAnalytics analytics;
    protected View backButton;
    protected ImageView moreButton;
    private View titleBar;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout becomes the real content view, and the requested layout is nested inside
        // base_content, so its root gets that container's layout params.
        super.setContentView(R.layout.base_title_layout);
        titleBar = findViewById(R.id.base_title_bar);
        backButton = titleBar.findViewById(R.id.base_back);
        titleTextView = titleBar.findViewById(R.id.base_title);
        moreButton = titleBar.findViewById(R.id.title_more_button);
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null until setContentView runs, so a title set earlier only reaches the window title;
        // Activity.setTitle(int) also lands here, as AyaShareActivity's call does.
        if (titleTextView != null) {
            titleTextView.setText(title);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void setBackButton() {
        if (backButton != null) {
            titleBar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            // Each call installs a new listener; a tap finishes the activity.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public View getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Pixels from the current display metrics, so the value follows rotation.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Called by subclasses at the end of onCreate, once their views are set up.
     */
    protected void afterCreate() {
        AppLog.debug(getClass().getSimpleName() + " ready");
    }
}
