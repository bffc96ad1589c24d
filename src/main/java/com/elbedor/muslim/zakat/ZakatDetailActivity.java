/*
 * Shows one help text whose title and content arrive as the "title" and "content" string extras
 * set by ZakatCalculatorActivity.
 */
package com.elbedor.muslim.zakat;

import android.os.Bundle;
import android.widget.TextView;

import com.elbedor.muslim.R;

import com.elbedor.muslim.Base.BaseActivity;

public class ZakatDetailActivity extends BaseActivity {

    private TextView imam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakat_detail_activity_layout);
        setBackButton();

        String titleString = getIntent().getStringExtra("title");
        String contentString = getIntent().getStringExtra("content");

        imam = (TextView) findViewById(R.id.text);

        setTitle(titleString);
        // The help strings mark line breaks with the literal word enterline, which is turned into
        // real newlines here.
        String finalString = contentString.replace("enterline", "\n");
        imam.setText(finalString);
    }
}
