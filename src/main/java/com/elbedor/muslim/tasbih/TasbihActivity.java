/*
 * Counting screen whose state lives entirely in AppPreferences: the count, total, objective and
 * chosen bead are read back each time they are shown, so the fields hold nothing but views. Taps
 * reach tap, while the objective label and the reset button rewrite the stored count, and every
 * change ends in showCounts, which redraws the three labels. The bead picker is started for a
 * result, and its answer is stored and drawn onto the ring.
 */
package com.elbedor.muslim.tasbih;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.view.TasbihListDialog;

/**
 * Tasbih counter. Each tap on the bead ring counts one; the count runs up to the objective and
 * starts again, while the total keeps growing. The more button opens the bead picker.
 */
public class TasbihActivity extends BaseActivity {

    /**
     * Drawable names of the beads, lower-cased at use. Positions 0 and 1 are free.
     */
    public static String[] beadNames = {"Amber", "Onyx", "Jade", "Pearl", "Coral", "Turquoise", "Ruby", "Sapphire",
            "Emerald", "Garnet", "Agate", "Amethyst", "Topaz", "Opal", "Kuka", "Sandalwood", "Olivewood", "Ebony"};

    /**
     * Request code for the bead picker; onActivityResult ignores any other code.
     */
    private static final int REQUEST_SELECT_BEAD = 1;

    private TasbihView tasbihView;
    private TextView countText;
    private TextView totalText;
    private TextView objectiveText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih);
        setTitle(R.string.TasbihTitle);
        setBackButton();
        setMoreButton();

        UnlockHelper.ensureTasbihSelection(this);
        tasbihView = findViewById(R.id.tasbih_view);
        // The view gets this activity; tap is public, so counting can be driven from outside this
        // class.
        tasbihView.setActivity(this);
        countText = findViewById(R.id.tasbih_count);
        totalText = findViewById(R.id.tasbih_total);
        objectiveText = findViewById(R.id.tasbih_objective);
        // Each tap on the objective switches between 33 and 99
        objectiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setTasbihObjectiveNum(AppPreferences.getTasbihObjectiveNum() == 33 ? 99 : 33);
                // The count is reset along with the objective so it never shows more than the new
                // objective: otherwise a count of 50 under 99 would still read 50 after switching
                // to 33, until the next tap wrapped it to 50 % 33 + 1 = 18.
                AppPreferences.setTasbihCount(0);
                showCounts();
            }
        });
        findViewById(R.id.tasbih_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset asks first and clears only the count, keeping the total; Cancel closes the
                // dialog without a change.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.ResetTasbihCountConfirmPrompt)
                        .setPositiveButton(R.string.ResetTasbihCount, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppPreferences.setTasbihCount(0);
                                showCounts();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        // First fill of the labels from the stored values.
        showCounts();

        if (UnlockHelper.shouldShowTasbihGuide(this)) {
            // Opens TasbihListDialog with a null second argument, then records the guide as shown.
            new TasbihListDialog(this, null);
            UnlockHelper.markTasbihGuideShown(this);
        }
    }

    /**
     * Shows the bead button only when the inherited moreButton exists; otherwise nothing happens
     * and the picker cannot be opened from here.
     */
    public void setMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.ic_beads);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(context, TasbihSelectActivity.class), REQUEST_SELECT_BEAD);
                }
            });
        }
    }

    /**
     * Counts one bead. With feedback the device gives a short haptic tick, and a long one when
     * the objective is reached.
     */
    public void tap(boolean feedback) {
        int objective = AppPreferences.getTasbihObjectiveNum();
        // Wraps into 1..objective: with objective 33, a stored 32 becomes 33, a stored 33 becomes
        // 33 % 33 + 1 = 1, and a stored 0 after a reset becomes 1. The objective is a divisor
        // here, so it must not be 0.
        int count = AppPreferences.getTasbihCount() % objective + 1;
        AppPreferences.setTasbihCount(count);
        // The total grows by one on every tap and is never wrapped.
        AppPreferences.setTasbihTotal(AppPreferences.getTasbihTotal() + 1);
        if (feedback) {
            // The long tick marks the tap that lands exactly on the objective, for example the
            // 33rd.
            tasbihView.performHapticFeedback(count == objective ? HapticFeedbackConstants.LONG_PRESS : HapticFeedbackConstants.VIRTUAL_KEY);
        }
        showCounts();
    }

    private void showCounts() {
        countText.setText(String.valueOf(AppPreferences.getTasbihCount()));
        // Each label is the resource text followed by ": " and the stored number.
        objectiveText.setText(getString(R.string.TasbihObjectiveLabel) + ": " + AppPreferences.getTasbihObjectiveNum());
        totalText.setText(getString(R.string.TasbihTotalLabel) + ": " + AppPreferences.getTasbihTotal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a reply with no data, leaves the bead as it was.
        if (requestCode == REQUEST_SELECT_BEAD && resultCode == RESULT_OK && data != null) {
            // A reply without the extra means position 0; the position must be a valid index into
            // beadNames.
            int position = data.getIntExtra("select_bead_position", 0);
            AppPreferences.setTasbihBgPosition(position);
            // The drawable is looked up by the bead's lower-cased name, so position 15 gives
            // "sandalwood". The position is saved first, and invalidate then makes the ring redraw
            // with the new bitmap.
            tasbihView.setThumbBitmap(BitmapFactory.decodeResource(getResources(), AppUtils.getDrawableId(this, beadNames[position].toLowerCase())));
            tasbihView.invalidate();
        }
    }
}
