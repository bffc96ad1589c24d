package com.elbedor.muslim.zakat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elbedor.muslim.Base.BaseActivity;

/**
 * Info screen with four headers that each expand or collapse their own panel. Unlike the
 * calculator, the panels are independent, and several can be open at once.
 */
public class ZakatInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout riceInfoHeader, profitInfoHeader, lossInfoHeader, debtInfoHeader;
    private LinearLayout riceInfoPanel, profitInfoPanel, lossInfoPanel, debtInfoPanel;
    private ImageView riceInfoArrow, profitInfoArrow, lossInfoArrow, debtInfoArrow;

    @Override
    public void onClick(View v) {
        // The header ids here must match those assigned in onCreate. Each case flips its panel
        // between GONE and VISIBLE and swaps its arrow image to match, leaving the other panels as
        // they are.
        switch (v.getId()) {
            case 2131296809:
                // Only GONE counts as closed. Any other visibility is treated as open and is
                // collapsed on tap.
                if (riceInfoPanel.getVisibility() == View.GONE) {
                    riceInfoPanel.setVisibility(View.VISIBLE);
                    riceInfoArrow.setImageResource(2131231160);
                } else {
                    riceInfoPanel.setVisibility(View.GONE);
                    riceInfoArrow.setImageResource(2131231159);
                }
                break;
            case 2131296780:
                if (profitInfoPanel.getVisibility() == View.GONE) {
                    profitInfoPanel.setVisibility(View.VISIBLE);
                    profitInfoArrow.setImageResource(2131231160);
                } else {
                    profitInfoPanel.setVisibility(View.GONE);
                    profitInfoArrow.setImageResource(2131231159);
                }
                break;
            case 2131296770:
                if (lossInfoPanel.getVisibility() == View.GONE) {
                    lossInfoPanel.setVisibility(View.VISIBLE);
                    lossInfoArrow.setImageResource(2131231160);
                } else {
                    lossInfoPanel.setVisibility(View.GONE);
                    lossInfoArrow.setImageResource(2131231159);
                }
                break;
            case 2131296802:
                if (debtInfoPanel.getVisibility() == View.GONE) {
                    debtInfoPanel.setVisibility(View.VISIBLE);
                    debtInfoArrow.setImageResource(2131231160);
                } else {
                    debtInfoPanel.setVisibility(View.GONE);
                    debtInfoArrow.setImageResource(2131231159);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492955);
        setTitle(2131690095);
        setBackButton();

        // Only the headers get click listeners. The arrows and panels are changed through their
        // header's case in onClick.
        riceInfoHeader = (RelativeLayout) findViewById(2131296809);
        riceInfoHeader.setOnClickListener(this);
        riceInfoArrow = (ImageView) findViewById(2131296747);
        riceInfoPanel = (LinearLayout) findViewById(2131296810);

        profitInfoHeader = (RelativeLayout) findViewById(2131296780);
        profitInfoHeader.setOnClickListener(this);
        profitInfoArrow = (ImageView) findViewById(2131296711);
        profitInfoPanel = (LinearLayout) findViewById(2131296781);

        lossInfoHeader = (RelativeLayout) findViewById(2131296770);
        lossInfoHeader.setOnClickListener(this);
        lossInfoArrow = (ImageView) findViewById(2131296708);
        lossInfoPanel = (LinearLayout) findViewById(2131296771);

        debtInfoHeader = (RelativeLayout) findViewById(2131296802);
        debtInfoHeader.setOnClickListener(this);
        debtInfoArrow = (ImageView) findViewById(2131296741);
        debtInfoPanel = (LinearLayout) findViewById(2131296803);
    }
}
