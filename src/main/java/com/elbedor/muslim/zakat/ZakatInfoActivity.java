/*
 * Shows four collapsible help sections, each made of a header, an arrow icon and a panel that
 * onCreate finds and wires. Clicking a header flips only its own panel between shown and hidden
 * and swaps the arrow to match, so several sections can be open at once. Unlike the calculator
 * screen, opening one section never closes the others. The starting visibility of each panel comes
 * from the layout, not from this code.
 */
package com.elbedor.muslim.zakat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;

/**
 * Listens only for clicks on its four headers; no other view is registered.
 */
public class ZakatInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each section has one header, one panel and one arrow, declared in the same order in all
     * three lines.
     */
    private RelativeLayout riceInfoHeader, profitInfoHeader, lossInfoHeader, debtInfoHeader;
    private LinearLayout riceInfoPanel, profitInfoPanel, lossInfoPanel, debtInfoPanel;
    private ImageView riceInfoArrow, profitInfoArrow, lossInfoArrow, debtInfoArrow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rice_info_header:
                if (riceInfoPanel.getVisibility() == View.GONE) {
                    riceInfoPanel.setVisibility(View.VISIBLE);
                    riceInfoArrow.setImageResource(R.drawable.arrow_open_icon);
                } else {
                    riceInfoPanel.setVisibility(View.GONE);
                    riceInfoArrow.setImageResource(R.drawable.arrow_closed_icon);
                }
                break;
            case R.id.profit_info_header:
                if (profitInfoPanel.getVisibility() == View.GONE) {
                    profitInfoPanel.setVisibility(View.VISIBLE);
                    profitInfoArrow.setImageResource(R.drawable.arrow_open_icon);
                } else {
                    profitInfoPanel.setVisibility(View.GONE);
                    profitInfoArrow.setImageResource(R.drawable.arrow_closed_icon);
                }
                break;
            case R.id.loss_info_header:
                if (lossInfoPanel.getVisibility() == View.GONE) {
                    lossInfoPanel.setVisibility(View.VISIBLE);
                    lossInfoArrow.setImageResource(R.drawable.arrow_open_icon);
                } else {
                    lossInfoPanel.setVisibility(View.GONE);
                    lossInfoArrow.setImageResource(R.drawable.arrow_closed_icon);
                }
                break;
            case R.id.debt_info_header:
                if (debtInfoPanel.getVisibility() == View.GONE) {
                    debtInfoPanel.setVisibility(View.VISIBLE);
                    debtInfoArrow.setImageResource(R.drawable.arrow_open_icon);
                } else {
                    debtInfoPanel.setVisibility(View.GONE);
                    debtInfoArrow.setImageResource(R.drawable.arrow_closed_icon);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakat_info_activity_layout);
        setTitle(R.string.zakat_info);
        setBackButton();

        riceInfoHeader = (RelativeLayout) findViewById(R.id.rice_info_header);
        riceInfoHeader.setOnClickListener(this);
        riceInfoArrow = (ImageView) findViewById(R.id.rice_info_arrow);
        riceInfoPanel = (LinearLayout) findViewById(R.id.rice_info_panel);

        profitInfoHeader = (RelativeLayout) findViewById(R.id.profit_info_header);
        profitInfoHeader.setOnClickListener(this);
        profitInfoArrow = (ImageView) findViewById(R.id.profit_info_arrow);
        profitInfoPanel = (LinearLayout) findViewById(R.id.profit_info_panel);

        lossInfoHeader = (RelativeLayout) findViewById(R.id.loss_info_header);
        lossInfoHeader.setOnClickListener(this);
        lossInfoArrow = (ImageView) findViewById(R.id.loss_info_arrow);
        lossInfoPanel = (LinearLayout) findViewById(R.id.loss_info_panel);

        debtInfoHeader = (RelativeLayout) findViewById(R.id.debt_info_header);
        debtInfoHeader.setOnClickListener(this);
        debtInfoArrow = (ImageView) findViewById(R.id.debt_info_arrow);
        debtInfoPanel = (LinearLayout) findViewById(R.id.debt_info_panel);
    }
}
