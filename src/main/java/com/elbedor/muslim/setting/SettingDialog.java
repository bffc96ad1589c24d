/*
 * Shows one settings choice dialog whose layout and clickable option views are chosen by the
 * caller, saves the option the user taps in AppPreferences, and recolors the option labels to show
 * which one is active. The caller sets the layout and option ids with setLayoutAndButtonIds before
 * showing. onCreate then inflates that layout, marks the stored choice through highlightSelected,
 * and routes every listed view plus the close view to onClick. onClick writes the value for the
 * tapped option, moves the selected color to its label, and closes the dialog shortly after. The
 * layoutId field ties highlightSelected to the right group of options.
 */
package com.elbedor.muslim.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elbedor.muslim.R;

import com.elbedor.muslim.Utils.AppPreferences;

/**
 * Acts as its own click listener, so one onClick serves all five option groups plus the close
 * view; only the clicked view's id decides which setting is written.
 */
public class SettingDialog extends Dialog implements View.OnClickListener {
    /**
     * Layout resource read by onCreate to inflate and by highlightSelected to pick the option
     * group to mark; it stays 0 until setLayoutAndButtonIds runs.
     */
    private int layoutId;
    /**
     * Ids of the option views that onClick should handle; each must exist in the chosen layout,
     * because onCreate sets a listener on whatever findViewById returns.
     */
    private int[] buttonIds;
    /**
     * Used to read colors and AppPreferences values, and by show to check whether the owning
     * Activity is finishing.
     */
    private Context context;

    /**
     * The style resource sets the dialog's look; the layout and ids still have to be supplied
     * through setLayoutAndButtonIds before show.
     */
    public SettingDialog(Context context) {
        super(context, R.style.setting_dialog_style);
        this.context = context;
    }

    /**
     * Marks only the option that matches the current AppPreferences value with color R.color.option_selected_color.
     * Other options keep their layout color here. Only onClick resets them to R.color.option_normal_color.
     */
    public void highlightSelected() {

        // Only the five known layouts are handled; any other layoutId leaves every label at its
        // layout color.
        switch (this.layoutId) {
            case R.layout.asr_method_dialog_layout:

                // A two-way choice: 0 marks standard, and every other stored value marks Hanafi.
                if (AppPreferences.getCalculationMethod(context) == 0)
                    ((TextView) findViewById(R.id.asr_standard_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                else
                    ((TextView) findViewById(R.id.asr_hanafi_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;
            case R.layout.daylight_saving_dialog_layout:

                // These are three separate checks, not an else chain, so a stored value outside 0
                // to 2 marks no label at all.
                if (AppPreferences.getDaylightSavingTime(context) == 0) {
                    ((TextView) findViewById(R.id.dst_auto_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getDaylightSavingTime(context) == 1) {
                    ((TextView) findViewById(R.id.dst_plus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getDaylightSavingTime(context) == 2) {
                    ((TextView) findViewById(R.id.dst_minus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }


                break;
            case R.layout.high_latitude_dialog_layout:

                // Values 0 to 3 map to none, midnight, seventh and angle in that order; any other
                // value marks nothing.
                if (AppPreferences.getHighLatitudeAdjustment(context) == 0) {
                    ((TextView) findViewById(R.id.latitude_none_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getHighLatitudeAdjustment(context) == 1) {
                    ((TextView) findViewById(R.id.latitude_midnight_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getHighLatitudeAdjustment(context) == 2) {
                    ((TextView) findViewById(R.id.latitude_seventh_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getHighLatitudeAdjustment(context) == 3) {
                    ((TextView) findViewById(R.id.latitude_angle_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                break;
            case R.layout.convention_dialog_layout:

                // Values 0 to 6 map to jafari, karachi, isna, mwl, makkah, egypt and tehran in
                // that order; for example a stored 4 colors makkah_text, and a value outside the
                // range marks nothing.
                if (AppPreferences.getPrayerTimeConventions(context) == 0) {
                    ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 1) {
                    ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 2) {
                    ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 3) {
                    ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 4) {
                    ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 5) {
                    ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 6) {
                    ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                }

                break;
            case R.layout.time_format_dialog_layout:

                // 0 marks 24-hour, and any other value marks 12-hour.
                if (AppPreferences.getTimeFormat(context) == 0)
                    ((TextView) findViewById(R.id.format_24h_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                else
                    ((TextView) findViewById(R.id.format_12h_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;
        }
    }

    /**
     * @param layoutId   dialog layout
     * @param buttonsIds buttons id in the dialog
     */
    public void setLayoutAndButtonIds(int layoutId, int[] buttonsIds) {
        // Only stores the ids and inflates nothing. The layout is built in onCreate, which runs on
        // the first show, so calling this after the dialog has been created does not change its
        // content.
        this.layoutId = layoutId;
        this.buttonIds = buttonsIds;
    }

    /**
     * Handles every listed option view and the close view. The view id alone selects the setting
     * and value, and the dialog is closed after any click, whether or not the id matched a case.
     */
    @Override
    public void onClick(View v) {
        // The stored value does not follow the order of the cases. For example, R.id.egypt_option stores
        // convention 5 and R.id.dst_minus_hour_option stores daylight saving 2. Each view-to-value pairing here
        // must match the one in highlightSelected, or reopening the dialog marks a different
        // option than the one saved.
        switch (v.getId()) {
            //Calculation Methods
            case R.id.asr_standard_option:
                // Each option case saves first, then sets its own label to the selected color and
                // every other label in its group to the normal color, so one label per group ends
                // up marked.
                AppPreferences.setCalculationMethod(0);
                ((TextView) findViewById(R.id.asr_standard_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.asr_hanafi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.asr_hanafi_option:
                // Hanafi stores 1, and highlightSelected treats any non-zero method as Hanafi, so
                // the two stay in step.
                AppPreferences.setCalculationMethod(1);
                ((TextView) findViewById(R.id.asr_standard_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.asr_hanafi_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;

            //High Latitude Adjustment
            case R.id.none:
                // Stores 0, which highlightSelected marks on R.id.latitude_none_text. The four writes below
                // reset the whole group so only one option stays marked.
                AppPreferences.setHighLatitudeAdjustment(0);
                ((TextView) findViewById(R.id.latitude_none_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.latitude_midnight_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_seventh_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_angle_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.latitude_midnight_option:
                // Same pattern as none: stores 1, which highlightSelected maps to
                // latitude_midnight_text.
                AppPreferences.setHighLatitudeAdjustment(1);
                ((TextView) findViewById(R.id.latitude_none_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_midnight_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.latitude_seventh_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_angle_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.latitude_seventh_option:
                AppPreferences.setHighLatitudeAdjustment(2);
                ((TextView) findViewById(R.id.latitude_none_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_midnight_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_seventh_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.latitude_angle_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.latitude_angle_option:
                AppPreferences.setHighLatitudeAdjustment(3);
                ((TextView) findViewById(R.id.latitude_none_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_midnight_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_seventh_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.latitude_angle_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;

            //Prayer Time Conventions
            case R.id.jafari_option:
                // Every convention case recolors all seven labels, so adding a convention means
                // adding its label reset to each of these cases and a matching check in
                // highlightSelected.
                AppPreferences.setPrayerTimeConventions(0);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.egypt_option:
                AppPreferences.setPrayerTimeConventions(5);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.karachi_option:
                // Stores 1, matched to karachi_text in highlightSelected; later cases store 2, 3,
                // 4 and 6 for isna, mwl, makkah and tehran.
                AppPreferences.setPrayerTimeConventions(1);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.isna_option:
                AppPreferences.setPrayerTimeConventions(2);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.mwl_option:
                AppPreferences.setPrayerTimeConventions(3);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.makkah_option:
                AppPreferences.setPrayerTimeConventions(4);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.tehran_option:
                AppPreferences.setPrayerTimeConventions(6);
                ((TextView) findViewById(R.id.jafari_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.karachi_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.isna_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.mwl_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.makkah_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.egypt_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.tehran_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;

            //Time Format
            case R.id.format_24h_option:
                // Stores 0 for 24-hour and 1 for 12-hour below, matching the two-way check in
                // highlightSelected.
                AppPreferences.setTimeFormat(0);
                ((TextView) findViewById(R.id.format_24h_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.format_12h_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
            case R.id.format_12h_option:
                AppPreferences.setTimeFormat(1);
                ((TextView) findViewById(R.id.format_24h_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.format_12h_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;

            case R.id.dialog_close_button:
                // Closes right away; the delayed dismiss below then finds the dialog no longer
                // showing and does nothing.
                dismiss();
                break;

            case R.id.dst_auto_option:
                // The daylight saving group stores 0 for auto, 1 for plus an hour and 2 for minus
                // an hour; the cases appear here as auto, minus, plus.
                AppPreferences.setDaylightSavingTime(0);
                ((TextView) findViewById(R.id.dst_auto_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.dst_plus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.dst_minus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;

            case R.id.dst_minus_hour_option:
                AppPreferences.setDaylightSavingTime(2);
                ((TextView) findViewById(R.id.dst_auto_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.dst_plus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.dst_minus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                break;

            case R.id.dst_plus_hour_option:
                // Plus an hour stores 1, the value highlightSelected checks before marking
                // dst_plus_hour_text.
                AppPreferences.setDaylightSavingTime(1);
                ((TextView) findViewById(R.id.dst_auto_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                ((TextView) findViewById(R.id.dst_plus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_selected_color));
                ((TextView) findViewById(R.id.dst_minus_hour_text)).setTextColor(context.getResources().getColor(R.color.option_normal_color));
                break;
        }

        // Runs after every click. The 200 ms delay leaves the new highlight visible briefly before
        // the dialog closes. The no-argument Handler posts to the looper of the thread running
        // onClick, which for view clicks is the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips a second dismiss when the dialog was already closed
                // during the delay, for example by the close view.
                if (SettingDialog.this != null && SettingDialog.this.isShowing()) {
                    SettingDialog.this.dismiss();
                }
            }
        }, 200);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        highlightSelected();

        // Registers this dialog as the listener on each listed id; a repeated id just sets the
        // same listener again.
        for (int i = 0; i < buttonIds.length; i++) {

            findViewById(buttonIds[i]).setOnClickListener(this);
        }

        // Every layout passed in must contain the close view R.id.dialog_close_button, even though it is not in
        // buttonIds.
        findViewById(R.id.dialog_close_button).setOnClickListener(this);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are passed to Dialog unchanged, so back-key handling keeps its default
        // behavior.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        // Skips showing once the owning Activity is finishing. The context given to the
        // constructor must be an Activity, because it is cast here without a check.
        if (context != null && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles are ignored
    }

}
