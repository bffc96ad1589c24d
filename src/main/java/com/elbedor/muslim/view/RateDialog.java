/*
 * Rating dialog with a star bar and confirm and cancel views whose clicks and rating changes the
 * caller wires through setters. It inflates its layout in the constructor but does not show
 * itself. The caller reads the value with getRating and receives back-key presses through a
 * BackListener.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.elbedor.muslim.R;

public class RateDialog extends Dialog {
    private AppCompatRatingBar ratingBar;
    protected WindowManager.LayoutParams layoutParams;
    private TextView cancelView;
    private TextView confirmView;

    public RateDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_window_bg);
        Window mWindow = this.getWindow();
        // The attributes object is kept in layoutParams, and the height and gravity set below
        // change that same object after it was passed to setAttributes.
        layoutParams = mWindow.getAttributes();
        layoutParams.alpha = 1f; //none-transparent background
        mWindow.setAttributes(layoutParams);

        if (this.layoutParams != null) {
            this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.layoutParams.gravity = Gravity.CENTER;
        }
        // The layout is inflated with no parent and the confirm, cancel and rating views are
        // looked up on it before setContentView, so every setter below works once the constructor
        // returns.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.rate_dialog_layout,
                null);
        confirmView = contentView.findViewById(R.id.confirm_view);
        cancelView = contentView.findViewById(R.id.cancel_view);
        ratingBar = contentView.findViewById(R.id.rating_bar);
        setContentView(contentView);
    }

    /**
     * The rating bar holds a float and the cast drops the fraction, so 3.5 stars returns 3.
     */
    public int getRating() {
        return (int) ratingBar.getRating();
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public interface BackListener {
        void onBack();
    }

    private RateDialog.BackListener listener;

    public void setListener(RateDialog.BackListener listener) {
        this.listener = listener;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setRatingChangeListener(RatingBar.OnRatingBarChangeListener listener) {
        ratingBar.setOnRatingBarChangeListener(listener);
    }


    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 goes to the listener, and false is returned without calling the superclass,
        // so setListener must have been called first. Any other key gets the normal Dialog
        // handling.
        if (keyCode == 4) {
            listener.onBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
