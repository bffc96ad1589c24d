/*
 * Shows the explanation text of one tajwid category, passed in the intent extra "entity", with the
 * category as both window title and heading.
 */
package com.elbedor.muslim.more;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.TajwidEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;

public class TajwidInfoActivity extends BaseActivity {
    private TextView titleView ;
    private TextView contentView ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tajwid_info);
        // The extra is required; if it is missing, the next line throws on a null entity.
        TajwidEntity tajwidEntity= (TajwidEntity) getIntent().getSerializableExtra("entity");

        setTitle(tajwidEntity.getCatagori_id());
        setBackButton();

        titleView =(TextView)findViewById(R.id.tv_atajwid_info_title);
        contentView=(TextView)findViewById(R.id.tv_atajwid_info_content);

        // Title and body both use 70% of the Quran font size, so 20sp gives 14sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize() * 0.7f);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize() * 0.7f);

        titleView.setText(tajwidEntity.getCatagori_id());
        contentView.setText(tajwidEntity.getText());

    }
}
