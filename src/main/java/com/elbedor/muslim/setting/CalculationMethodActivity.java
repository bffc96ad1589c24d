/*
 * Lists the eight prayer time calculation methods and highlights the stored one. A tap stores the
 * tapped index through AppPreferences and closes the screen 200 ms later. On destroy it broadcasts
 * a refresh action so receivers can recompute with the new convention.
 */
package com.elbedor.muslim.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;

public class CalculationMethodActivity extends BaseActivity {
    private ListView listView = null;
    private CalculationMethodAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_method);
        setTitle(R.string.set_calculation_method_title);
        setBackButton();
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CalculationMethodAdapter(this);
        // The stored convention value is used directly as the list position, so only values 0 to 7
        // get a highlighted row.
        adapter.setSelectedIndex(AppPreferences.getPrayerTimeConventions(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterview, View view, final int idx, long id) {
                adapter.setSelectedIndex(idx);
                adapter.notifyDataSetChanged();
                // Each case stores the position unchanged, so the row order must match the
                // convention numbering; a position outside 0 to 7 stores nothing.
                switch (idx) {
                    case 0:
                        AppPreferences.setPrayerTimeConventions(0);
                        break;

                    case 1:
                        AppPreferences.setPrayerTimeConventions(1);
                        break;

                    case 2:
                        AppPreferences.setPrayerTimeConventions(2);
                        break;

                    case 3:
                        AppPreferences.setPrayerTimeConventions(3);
                        break;

                    case 4:
                        AppPreferences.setPrayerTimeConventions(4);
                        break;

                    case 5:
                        AppPreferences.setPrayerTimeConventions(5);
                        break;

                    case 6:
                        AppPreferences.setPrayerTimeConventions(6);
                        break;

                    case 7:
                        AppPreferences.setPrayerTimeConventions(7);
                        break;
                }
                (new Handler()).postDelayed(new Runnable() {

                    public void run() {
                        finish();
                    }
                }, 200L);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Sent on every destroy, including leaving with back without a choice, so receivers
        // refresh even when nothing changed.
        Intent intent = new Intent();
        intent.setAction("REFRESH_ACTION");
        sendBroadcast(intent);
        super.onDestroy();
    }
}
