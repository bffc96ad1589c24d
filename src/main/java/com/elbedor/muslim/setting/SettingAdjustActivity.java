/*
 * Lists six per-prayer time offsets read from AppPreferences and lets the user change each one
 * through a single-choice dialog. onCreate fills the values list in a fixed prayer order. The
 * adapter shows each stored index as a signed minute offset. A row click opens a dialog whose
 * choice is written to AppPreferences and into the same values list, which is then handed back to
 * the adapter to redraw.
 */
package com.elbedor.muslim.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.Utils.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettingAdjustActivity extends BaseActivity implements Constants {

    private RecyclerView recyclerView;
    private AdjustTimeAdapter adapter;
    /**
     * One stored index per row, in the order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Ishaa; a row's
     * position is both its index here and the case number used when saving.
     */
    private List<Integer> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_adjust_activity_layout);
        setTitle(R.string.settings_menu_adjuest);
        setBackButton();

        recyclerView = findViewById(R.id.adjust_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AdjustTimeAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // The adapter returns the Integer stored for this row, which becomes the
                // preselected entry of the choice list.
                final int value = (int) adapter.getItem(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog title and the row label both index the same name array by row
                // position, so that array's order must line up with the order of values.
                builder.setTitle(AppPreferences.copyStringArray(getResources())[position]);

                // Offsets from -60 to +60 minutes; the selected index is the stored value
                String[] adjustValues = new String[121];
                for (int i = 0; i < adjustValues.length; i++) {
                    // The subtraction runs before the string join, so index 0 reads -60, index 60
                    // reads 0 and index 120 reads 60, each followed by the minutes suffix.
                    adjustValues[i] = i - 60 + getResources().getString(R.string.setting_pray_adjuest_time_min);
                }
                builder.setSingleChoiceItems(adjustValues, value, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Picking an entry saves at once, and the dialog stays open until Cancel.
                        // Cases 0 to 5 follow the order values was filled in onCreate; any other
                        // position saves nothing but still updates the list.
                        switch (position) {
                            case 0:
                                AppPreferences.setFajrTime(which);
                                break;
                            case 1:
                                AppPreferences.setSunriseTime(which);
                                break;
                            case 2:
                                AppPreferences.setDhuhrTime(which);
                                break;
                            case 3:
                                AppPreferences.setAsrTime(which);
                                break;
                            case 4:
                                AppPreferences.setMaghribTime(which);
                                break;
                            case 5:
                                AppPreferences.setIshaaTime(which);
                                break;
                        }
                        // Mirrors the saved index into the list so the row redraws without
                        // rereading AppPreferences.
                        values.set(position, which);
                        SettingAdjustActivity.this.adapter.setNewData(values);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // The list is filled after the click listener is set, which works because a row can only
        // be clicked once the list exists.
        values = new ArrayList<>();
        values.add(AppPreferences.getFajrTime(context));
        values.add(AppPreferences.getSunriseTime(context));
        values.add(AppPreferences.getDhuhrTime(context));
        values.add(AppPreferences.getAsrTime(context));
        values.add(AppPreferences.getMaghribTime(context));
        values.add(AppPreferences.getIshaaTime(context));

        adapter.setNewData(values);
    }

    public class AdjustTimeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public AdjustTimeAdapter() {
            // Starts with no rows; they appear only after setNewData at the end of onCreate.
            super(R.layout.adjust_item_layout, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // The adapter position picks the prayer name, while item is the stored index; for
            // example a stored 65 shows as 5 plus the minutes suffix, and a stored 0 as -60.
            int position = helper.getAdapterPosition();

            helper.setText(R.id.adjust_prayer_name, AppPreferences.copyStringArray(getResources())[position]);
            helper.setText(R.id.adjust_offset_text, (item - 60) + getResources().getString(R.string.setting_pray_adjuest_time_min));
        }
    }
}
