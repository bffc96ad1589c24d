/*
 * Full-screen dialog, shown on construction, that displays the stored city name and can switch
 * from an information panel to a city panel inside the same layout; closing is reported through
 * the callback rather than done here.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;

public class InfoDialog extends Dialog {

    public InfoDialog(Context context, NetUtils.NetCallBack<InfoDialog> callback) {
        super(context, R.style.popup_dialog_style);
        setContentView(R.layout.info_dialog_layout);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView locationView = findViewById(R.id.location);
        locationView.setText(AppPreferences.getCityNameNew());
        ImageView closeView = findViewById(R.id.close);
        // Tapping the city name swaps panels in place without dismissing the dialog: the
        // information container leaves the layout (GONE) and the city container becomes visible.
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.information_contain).setVisibility(View.GONE);
                findViewById(R.id.citys_contain).setVisibility(View.VISIBLE);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.success(InfoDialog.this);
            }
        });
        show();
    }
}
