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
 * One dialog class serves several single-choice settings. The layout and button ids passed to
 * setLayoutAndButtonIds decide which options exist. A click saves the choice, recolors the options
 * in its group and closes the dialog shortly after.
 */
public class SettingDialog extends Dialog implements View.OnClickListener {
    private int layoutId;
    private int[] buttonIds;
    private Context context;

    public SettingDialog(Context context) {
        super(context, 2131755583);
        this.context = context;
    }

    /**
     * Marks only the option that matches the current AppPreferences value with color 2131099891.
     * Other options keep their layout color here. Only onClick resets them to 2131099890.
     */
    public void highlightSelected() {

        // Each branch looks up ids that must exist in that layout; findViewById returns null
        // otherwise and the cast call throws. A layoutId not listed here highlights nothing.
        switch (this.layoutId) {
            case 2131493137:

                // Any calculation method other than 0 marks the second option.
                if (AppPreferences.getCalculationMethod(context) == 0)
                    ((TextView) findViewById(2131297148)).setTextColor(context.getResources().getColor(2131099891));
                else
                    ((TextView) findViewById(2131296658)).setTextColor(context.getResources().getColor(2131099891));
                break;
            case 2131493138:

                // A daylight saving value outside 0 to 2 leaves every option unmarked.
                if (AppPreferences.getDaylightSavingTime(context) == 0) {
                    ((TextView) findViewById(2131296538)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getDaylightSavingTime(context) == 1) {
                    ((TextView) findViewById(2131296542)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getDaylightSavingTime(context) == 2) {
                    ((TextView) findViewById(2131296540)).setTextColor(context.getResources().getColor(2131099891));
                }


                break;
            case 2131493139:

                // A high latitude value outside 0 to 3 leaves every option unmarked.
                if (AppPreferences.getHighLatitudeAdjustment(context) == 0) {
                    ((TextView) findViewById(2131296986)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getHighLatitudeAdjustment(context) == 1) {
                    ((TextView) findViewById(2131296891)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getHighLatitudeAdjustment(context) == 2) {
                    ((TextView) findViewById(2131296980)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getHighLatitudeAdjustment(context) == 3) {
                    ((TextView) findViewById(2131296378)).setTextColor(context.getResources().getColor(2131099891));
                }
                break;
            case 2131493140:

                // A convention value outside 0 to 6 leaves every option unmarked.
                if (AppPreferences.getPrayerTimeConventions(context) == 0) {
                    ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 1) {
                    ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 2) {
                    ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 3) {
                    ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 4) {
                    ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 5) {
                    ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099891));
                }
                if (AppPreferences.getPrayerTimeConventions(context) == 6) {
                    ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099891));
                }

                break;
            case 2131493141:

                // Any time format other than 0 marks the second option.
                if (AppPreferences.getTimeFormat(context) == 0)
                    ((TextView) findViewById(2131296641)).setTextColor(context.getResources().getColor(2131099891));
                else
                    ((TextView) findViewById(2131296639)).setTextColor(context.getResources().getColor(2131099891));
                break;
        }
    }

    /**
     * @param layoutId   dialog layout
     * @param buttonsIds buttons id in the dialog
     */
    public void setLayoutAndButtonIds(int layoutId, int[] buttonsIds) {
        // This must be called before the dialog is first shown, because onCreate reads both fields
        // when the dialog is created. A null buttonsIds fails in the listener loop.
        this.layoutId = layoutId;
        this.buttonIds = buttonsIds;
    }

    @Override
    public void onClick(View v) {
        // The stored value does not follow the order of the cases. For example, 2131296263 stores
        // convention 5 and 2131296539 stores daylight saving 2. Each view-to-value pairing here
        // must match the one in highlightSelected, or reopening the dialog marks a different
        // option than the one saved.
        switch (v.getId()) {
            //Calculation Methods
            case 2131297147:
                AppPreferences.setCalculationMethod(0);
                ((TextView) findViewById(2131297148)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296658)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296657:
                AppPreferences.setCalculationMethod(1);
                ((TextView) findViewById(2131297148)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296658)).setTextColor(context.getResources().getColor(2131099891));
                break;

            //High Latitude Adjustment
            case R.id.none:
                // Stores 0, which highlightSelected marks on 2131296986. The four writes below
                // reset the whole group so only one option stays marked.
                AppPreferences.setHighLatitudeAdjustment(0);
                ((TextView) findViewById(2131296986)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296891)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296980)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296378)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296890:
                AppPreferences.setHighLatitudeAdjustment(1);
                ((TextView) findViewById(2131296986)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296891)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296980)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296378)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296979:
                AppPreferences.setHighLatitudeAdjustment(2);
                ((TextView) findViewById(2131296986)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296891)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296980)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296378)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296377:
                AppPreferences.setHighLatitudeAdjustment(3);
                ((TextView) findViewById(2131296986)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296891)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296980)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296378)).setTextColor(context.getResources().getColor(2131099891));
                break;

            //Prayer Time Conventions
            case 2131296269:
                AppPreferences.setPrayerTimeConventions(0);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296263:
                AppPreferences.setPrayerTimeConventions(5);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296287:
                AppPreferences.setPrayerTimeConventions(1);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296273:
                AppPreferences.setPrayerTimeConventions(2);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296276:
                AppPreferences.setPrayerTimeConventions(3);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296285:
                AppPreferences.setPrayerTimeConventions(4);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296271:
                AppPreferences.setPrayerTimeConventions(6);
                ((TextView) findViewById(2131296270)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296288)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296274)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296277)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296286)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296264)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296272)).setTextColor(context.getResources().getColor(2131099891));
                break;

            //Time Format
            case 2131296640:
                AppPreferences.setTimeFormat(0);
                ((TextView) findViewById(2131296641)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296639)).setTextColor(context.getResources().getColor(2131099890));
                break;
            case 2131296638:
                AppPreferences.setTimeFormat(1);
                ((TextView) findViewById(2131296641)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296639)).setTextColor(context.getResources().getColor(2131099891));
                break;

            // The close view is wired in onCreate for every layout, so this case applies to all of
            // them. The delayed close below still runs and is then skipped by the isShowing check.
            case 2131296445:
                dismiss();
                break;

            case 2131296537:
                AppPreferences.setDaylightSavingTime(0);
                ((TextView) findViewById(2131296538)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296542)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296540)).setTextColor(context.getResources().getColor(2131099890));
                break;

            case 2131296539:
                AppPreferences.setDaylightSavingTime(2);
                ((TextView) findViewById(2131296538)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296542)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296540)).setTextColor(context.getResources().getColor(2131099891));
                break;

            case 2131296541:
                AppPreferences.setDaylightSavingTime(1);
                ((TextView) findViewById(2131296538)).setTextColor(context.getResources().getColor(2131099890));
                ((TextView) findViewById(2131296542)).setTextColor(context.getResources().getColor(2131099891));
                ((TextView) findViewById(2131296540)).setTextColor(context.getResources().getColor(2131099890));
                break;
        }

        // Every click queues a close 200 ms later, including the close button and any view not
        // handled above. The recolored choice stays visible until then. The isShowing check skips
        // the second dismiss when the dialog is already gone. The Handler uses the looper of the
        // thread that delivers the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SettingDialog.this != null && SettingDialog.this.isShowing()) {
                    SettingDialog.this.dismiss();
                }
            }
        }, 200);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before highlightSelected and the listener loop, because both look
        // up views in it.
        setContentView(layoutId);
        highlightSelected();

        // Every id in buttonIds must exist in this layout. A missing one makes findViewById return
        // null and the call throws.
        for (int i = 0; i < buttonIds.length; i++) {

            findViewById(buttonIds[i]).setOnClickListener(this);
        }

        // Every layout passed in must contain the close view 2131296445, even though it is not in
        // buttonIds.
        findViewById(2131296445).setOnClickListener(this);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        // The cast requires the constructor context to be an Activity. Skipping show for a
        // finishing activity avoids adding a window for an activity that is closing.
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
