/*
 * Lets the user enter figures for four sections (income, trade, gold and savings), computes each
 * section's amount due and a grand total, and saves the figures through ZakatDataHelper. Each pass
 * runs one way: readInputs parses the EditTexts into the long fields, then refreshViews writes
 * those fields back into the inputs and derives every threshold, status and result from them. The
 * long fields are therefore the only state the two methods share. The pair runs on each global
 * layout pass that finds the soft keyboard closed, and readInputs also runs just before saving.
 * onCreate must find every view and seed the fields, from an edited ZakatEntity or from
 * AppPreferences, before the first refreshViews.
 */
package com.elbedor.muslim.zakat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.ZakatDataHelper;
import com.elbedor.muslim.Entity.ZakatEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;

/**
 * Registered as the click, editor-action and focus listener on its own views; one onClick switch
 * tells the info buttons, section headers and save button apart by view id.
 */
public class ZakatCalculatorActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Each input feeds one long field below, except the three gold price inputs, which all feed
     * goldPrice.
     */
    private EditText incomeInput, otherIncomeInput, expenditureInput, ricePriceInput,
            capitalInput, profitInput, receivableInput, debtInput,
            lossInput, tradeGoldPriceInput, goldGramInput, goldGoldPriceInput,
            balanceInput, profitSharingInput, savingsGoldPriceInput;

    private ImageButton zakatInfoButton,
            incomeInfoButton, tradeInfoButton, goldInfoButton, savingsInfoButton;

    /**
     * Output texts filled only by refreshViews: each section's threshold, Yes/No status, result
     * and section total, plus the grand total.
     */
    private TextView incomeZakatTotalText, incomeNisabText,
            incomeStatusText, incomeZakatMonthlyText, incomeZakatYearlyText,
            tradeZakatTotalText, tradeNisabText, tradeStatusText, tradeZakatText,
            goldZakatTotalText, goldNisabText, goldStatusText, goldZakatText,
            savingsZakatTotalText, savingsNisabText, savingsStatusText, savingsZakatText,
            totalZakatText;

    /**
     * Header, panel and arrow for each of the four sections, driven as an accordion by onClick and
     * collapseAllSections.
     */
    private LinearLayout incomeHeader, incomePanel, tradeHeader, tradePanel,
            goldHeader, goldPanel, savingsHeader, savingsPanel;
    private ImageView incomeArrow, tradeArrow, goldArrow, savingsArrow;
    private RelativeLayout rootLayout;

    /**
     * Last parsed values; 0 stands for an empty field, both when readInputs parses and when
     * refreshViews writes the value back.
     */
    private long income = 0;
    private long otherIncome = 0;
    private long expenditure = 0;
    private long ricePrice = 0;
    private long capital = 0;
    private long profit = 0;
    private long receivable = 0;
    private long debt = 0;
    private long loss = 0;
    /**
     * Shared by the trade, gold and savings sections, whose thresholds are all goldPrice * 85.
     */
    private long goldPrice = 0;
    private long goldGram = 0;
    private long balance = 0;
    private long profitSharing = 0;
    /**
     * Null for a new calculation; set from the "entity" intent extra when editing, which makes the
     * save button update that record's id instead of inserting a new one.
     */
    private ZakatEntity zakatEntity;

    /**
     * Copies each EditText into its long field, treating an empty field as 0. It only parses and
     * never recalculates, so refreshViews must follow before the screen changes.
     */
    private void readInputs() {
        if (!TextUtils.isEmpty(incomeInput.getText().toString())) {
            income = Long.parseLong(incomeInput.getText().toString());
        } else {
            income = 0;
        }
        if (!TextUtils.isEmpty(otherIncomeInput.getText().toString())) {
            otherIncome = Long.parseLong(otherIncomeInput.getText().toString());
        } else {
            otherIncome = 0;
        }
        if (!TextUtils.isEmpty(expenditureInput.getText().toString())) {
            expenditure = Long.parseLong(expenditureInput.getText().toString());
        } else {
            expenditure = 0;
        }
        if (!TextUtils.isEmpty(ricePriceInput.getText().toString())) {
            ricePrice = Long.parseLong(ricePriceInput.getText().toString());
        } else {
            ricePrice = 0;
        }
        if (!TextUtils.isEmpty(capitalInput.getText().toString())) {
            capital = Long.parseLong(capitalInput.getText().toString());
        } else {
            capital = 0;
        }
        if (!TextUtils.isEmpty(profitInput.getText().toString())) {
            profit = Long.parseLong(profitInput.getText().toString());
        } else {
            profit = 0;
        }
        if (!TextUtils.isEmpty(receivableInput.getText().toString())) {
            receivable = Long.parseLong(receivableInput.getText().toString());
        } else {
            receivable = 0;
        }
        if (!TextUtils.isEmpty(debtInput.getText().toString())) {
            debt = Long.parseLong(debtInput.getText().toString());
        } else {
            debt = 0;
        }
        if (!TextUtils.isEmpty(lossInput.getText().toString())) {
            loss = Long.parseLong(lossInput.getText().toString());
        } else {
            loss = 0;
        }
        // The three gold price inputs share one value: the one that was changed is copied to the others
        if (!tradeGoldPriceInput.getText().toString().equals("") && !tradeGoldPriceInput.getText().toString().equals(Long.toString(goldPrice))) {
            goldPrice = Long.parseLong(tradeGoldPriceInput.getText().toString());
            tradeGoldPriceInput.setText(Long.toString(goldPrice));
            goldGoldPriceInput.setText(Long.toString(goldPrice));
            savingsGoldPriceInput.setText(Long.toString(goldPrice));
        }
        if (!goldGoldPriceInput.getText().toString().equals("") && !goldGoldPriceInput.getText().toString().equals(Long.toString(goldPrice))) {
            goldPrice = Long.parseLong(goldGoldPriceInput.getText().toString());
            tradeGoldPriceInput.setText(Long.toString(goldPrice));
            goldGoldPriceInput.setText(Long.toString(goldPrice));
            savingsGoldPriceInput.setText(Long.toString(goldPrice));
        }
        if (!savingsGoldPriceInput.getText().toString().equals("") && !savingsGoldPriceInput.getText().toString().equals(Long.toString(goldPrice))) {
            goldPrice = Long.parseLong(savingsGoldPriceInput.getText().toString());
            tradeGoldPriceInput.setText(Long.toString(goldPrice));
            goldGoldPriceInput.setText(Long.toString(goldPrice));
            savingsGoldPriceInput.setText(Long.toString(goldPrice));
        }
        if (!TextUtils.isEmpty(goldGramInput.getText().toString())) {
            goldGram = Long.parseLong(goldGramInput.getText().toString());
        } else {
            goldGram = 0;
        }
        if (!TextUtils.isEmpty(balanceInput.getText().toString())) {
            balance = Long.parseLong(balanceInput.getText().toString());
        } else {
            balance = 0;
        }
        if (!TextUtils.isEmpty(profitSharingInput.getText().toString())) {
            profitSharing = Long.parseLong(profitSharingInput.getText().toString());
        } else {
            profitSharing = 0;
        }
    }

    /**
     * Hides all four panels and resets their arrows; onClick calls it before opening a panel, so
     * at most one section is expanded at a time.
     */
    private void collapseAllSections() {
        incomePanel.setVisibility(View.GONE);
        tradePanel.setVisibility(View.GONE);
        goldPanel.setVisibility(View.GONE);
        savingsPanel.setVisibility(View.GONE);

        incomeArrow.setImageResource(R.drawable.arrow_closed_icon);
        tradeArrow.setImageResource(R.drawable.arrow_closed_icon);
        goldArrow.setImageResource(R.drawable.arrow_closed_icon);
        savingsArrow.setImageResource(R.drawable.arrow_closed_icon);
    }

    /**
     * Recomputes every threshold, status, section result and the total from the long fields alone,
     * never from the EditTexts, so readInputs must run first for new typing to count. Each result
     * is 2.5% of its base and is 0 when the base does not exceed the threshold. A base exactly
     * equal to the threshold also counts as not eligible.
     */
    private void refreshViews() {
        // A zero value is shown as an empty field rather than "0"; an emptied gold price field is
        // refilled with the kept goldPrice unless that is 0.
        if (Long.toString(income).equals("0")) {
            incomeInput.setText("");
        } else {
            incomeInput.setText(Long.toString(income));
        }
        // Moves the cursor to the end of the text just set, so the user can keep typing after the
        // field is rewritten.
        incomeInput.setSelection(incomeInput.getText().toString().length());

        if (Long.toString(otherIncome).equals("0")) {
            otherIncomeInput.setText("");
        } else {
            otherIncomeInput.setText(Long.toString(otherIncome));
        }
        otherIncomeInput.setSelection(otherIncomeInput.getText().toString().length());

        if (Long.toString(expenditure).equals("0")) {
            expenditureInput.setText("");
        } else {
            expenditureInput.setText(Long.toString(expenditure));
        }
        expenditureInput.setSelection(expenditureInput.getText().toString().length());

        if (Long.toString(ricePrice).equals("0")) {
            ricePriceInput.setText("");
        } else {
            ricePriceInput.setText(Long.toString(ricePrice));
        }
        ricePriceInput.setSelection(ricePriceInput.getText().toString().length());

        // The income threshold is 520 times the rice price; a rice price of 10,000 gives
        // 5,200,000.
        incomeNisabText.setText(AppUtils.formatNumberWithDots(ricePrice * 520L));

        // The surplus only decides eligibility; the monthly amount is 2.5% of the whole net
        // income, not of the part above the threshold. Example: income 6,000,000, other income 0,
        // expenditure 500,000 and rice price 10,000 give a surplus of 300,000, a monthly amount of
        // 137,500 and a yearly one of 1,650,000.
        long incomeSurplus = income + otherIncome - expenditure - ricePrice * 520L;
        // Multiplying a long by a float is done in float, and the cast back to long truncates
        // toward zero.
        long monthlyIncomeZakat = (long) ((income + otherIncome - expenditure) * 0.025f);
        // Starts at 0 because the savings else branch below never assigns it.
        long savingsZakat = 0;
        long incomeZakat;
        if (incomeSurplus > 0) {
            incomeStatusText.setText(getString(R.string.Yes));
            incomeZakatMonthlyText.setText(AppUtils.formatNumberWithDots(monthlyIncomeZakat));
            incomeZakat = monthlyIncomeZakat * 12;
            incomeZakatYearlyText.setText(AppUtils.formatNumberWithDots(incomeZakat));
        } else {
            incomeStatusText.setText(getString(R.string.No));
            incomeZakatMonthlyText.setText(AppUtils.formatNumberWithDots(0L));
            incomeZakatYearlyText.setText(AppUtils.formatNumberWithDots(0L));
            incomeZakat = 0;
        }
        // The income section total is the yearly figure, not the monthly one.
        incomeZakatTotalText.setText(AppUtils.formatNumberWithDots(incomeZakat));

        if (Long.toString(capital).equals("0")) {
            capitalInput.setText("");
        } else {
            capitalInput.setText(Long.toString(capital));
        }
        capitalInput.setSelection(capitalInput.getText().toString().length());

        if (Long.toString(profit).equals("0")) {
            profitInput.setText("");
        } else {
            profitInput.setText(Long.toString(profit));
        }
        profitInput.setSelection(profitInput.getText().toString().length());

        if (Long.toString(receivable).equals("0")) {
            receivableInput.setText("");
        } else {
            receivableInput.setText(Long.toString(receivable));
        }
        receivableInput.setSelection(receivableInput.getText().toString().length());

        if (Long.toString(debt).equals("0")) {
            debtInput.setText("");
        } else {
            debtInput.setText(Long.toString(debt));
        }
        debtInput.setSelection(debtInput.getText().toString().length());

        if (Long.toString(loss).equals("0")) {
            lossInput.setText("");
        } else {
            lossInput.setText(Long.toString(loss));
        }
        lossInput.setSelection(lossInput.getText().toString().length());

        if (Long.toString(goldPrice).equals("0")) {
            tradeGoldPriceInput.setText("");
        } else {
            tradeGoldPriceInput.setText(Long.toString(goldPrice));
        }
        tradeGoldPriceInput.setSelection(tradeGoldPriceInput.getText().toString().length());

        // Trade, gold and savings all show the same threshold of 85 times the gold price.
        tradeNisabText.setText(AppUtils.formatNumberWithDots(goldPrice * 85L));

        // Receivables are added to capital plus profit, and debt and loss are subtracted.
        long tradeAssets = capital + profit + receivable - debt - loss;
        long tradeZakat;
        // Example: capital 100,000, profit 20,000, receivable 5,000, debt 10,000 and loss 5,000
        // give assets of 110,000. With a gold price of 1,000 the threshold is 85,000, so the
        // amount due is 2.5% of the full 110,000, which is 2,750.
        if (tradeAssets - goldPrice * 85L > 0) {
            tradeStatusText.setText(getString(R.string.Yes));
            tradeZakat = (long) (tradeAssets * 0.025f);
            tradeZakatText.setText(AppUtils.formatNumberWithDots(tradeZakat));
        } else {
            tradeStatusText.setText(getString(R.string.No));
            tradeZakatText.setText(AppUtils.formatNumberWithDots(0L));
            tradeZakat = 0;
        }
        tradeZakatTotalText.setText(AppUtils.formatNumberWithDots(tradeZakat));

        if (Long.toString(goldGram).equals("0")) {
            goldGramInput.setText("");
        } else {
            goldGramInput.setText(Long.toString(goldGram));
        }
        goldGramInput.setSelection(goldGramInput.getText().toString().length());

        if (Long.toString(goldPrice).equals("0")) {
            goldGoldPriceInput.setText("");
        } else {
            goldGoldPriceInput.setText(Long.toString(goldPrice));
        }
        goldGoldPriceInput.setSelection(goldGoldPriceInput.getText().toString().length());

        goldNisabText.setText(AppUtils.formatNumberWithDots(goldPrice * 85L));

        long goldZakat;
        // Eligibility here depends only on the gram count being strictly above 85, while the
        // amount is 2.5% of grams times price. 100 g at a price of 1,000 gives 2,500, and exactly
        // 85 g gives 0.
        if (goldGram - 85L > 0) {
            goldStatusText.setText(getString(R.string.Yes));
            goldZakat = (long) (goldGram * goldPrice * 0.025f);
            goldZakatText.setText(AppUtils.formatNumberWithDots(goldZakat));
        } else {
            goldStatusText.setText(getString(R.string.No));
            goldZakatText.setText(AppUtils.formatNumberWithDots(0L));
            goldZakat = 0;
        }
        goldZakatTotalText.setText(AppUtils.formatNumberWithDots(goldZakat));

        if (Long.toString(balance).equals("0")) {
            balanceInput.setText("");
        } else {
            balanceInput.setText(Long.toString(balance));
        }
        balanceInput.setSelection(balanceInput.getText().toString().length());

        if (Long.toString(profitSharing).equals("0")) {
            profitSharingInput.setText("");
        } else {
            profitSharingInput.setText(Long.toString(profitSharing));
        }
        profitSharingInput.setSelection(profitSharingInput.getText().toString().length());

        if (Long.toString(goldPrice).equals("0")) {
            savingsGoldPriceInput.setText("");
        } else {
            savingsGoldPriceInput.setText(Long.toString(goldPrice));
        }
        savingsGoldPriceInput.setSelection(savingsGoldPriceInput.getText().toString().length());

        savingsNisabText.setText(AppUtils.formatNumberWithDots(goldPrice * 85L));

        // The combined balance and profit sharing must exceed the threshold. Example: 90,000 +
        // 10,000 against 85 * 1,000 passes and gives 2,500.
        if (balance + profitSharing - goldPrice * 85L > 0) {
            savingsStatusText.setText(getString(R.string.Yes));
            savingsZakat = (long) ((balance + profitSharing) * 0.025f);
            savingsZakatText.setText(AppUtils.formatNumberWithDots(savingsZakat));
        } else {
            savingsStatusText.setText(getString(R.string.No));
            savingsZakatText.setText(AppUtils.formatNumberWithDots(0L));
        }

        savingsZakatTotalText.setText(AppUtils.formatNumberWithDots(savingsZakat));

        // Sums the four section results; a section that missed its threshold adds 0.
        totalZakatText.setText(AppUtils.formatNumberWithDots(incomeZakat + tradeZakat + goldZakat + savingsZakat));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zakat_info_button:
                // Title and content are resolved to strings here, so the detail screen receives
                // plain text rather than resource ids.
                Intent detailZakat = new Intent(context, ZakatDetailActivity.class);
                detailZakat.putExtra("title", getResources().getString(R.string.ZakatTotalAssetsLabelTitleUnformatted));
                detailZakat.putExtra("content", getResources().getString(R.string.help_zakat));
                startActivity(detailZakat);
                break;
            case R.id.gold_info_button:
                Intent detailGold = new Intent(context, ZakatDetailActivity.class);
                detailGold.putExtra("title", getResources().getString(R.string.zakat_gold));
                detailGold.putExtra("content", getResources().getString(R.string.help_gold));
                startActivity(detailGold);
                break;
            case R.id.income_info_button:
                Intent detailIncome = new Intent(context, ZakatDetailActivity.class);
                detailIncome.putExtra("title", getResources().getString(R.string.zakat_profession));
                detailIncome.putExtra("content", getResources().getString(R.string.help_profesi));
                startActivity(detailIncome);
                break;
            case R.id.savings_info_button:
                Intent detailSavings = new Intent(context, ZakatDetailActivity.class);
                detailSavings.putExtra("title", getResources().getString(R.string.zakat_saves));
                detailSavings.putExtra("content", getResources().getString(R.string.help_saves));
                startActivity(detailSavings);
                break;
            case R.id.trade_info_button:
                Intent detailTrade = new Intent(context, ZakatDetailActivity.class);
                detailTrade.putExtra("title", getResources().getString(R.string.zakat_trading));
                detailTrade.putExtra("content", getResources().getString(R.string.help_trading));
                startActivity(detailTrade);
                break;
            // Clicking the header of the open section closes everything; clicking any other header
            // closes all sections and opens only that one.
            case R.id.gold_header:
                if (goldPanel.getVisibility() == View.VISIBLE) {
                    collapseAllSections();
                } else {
                    collapseAllSections();
                    goldPanel.setVisibility(View.VISIBLE);
                    goldArrow.setImageResource(R.drawable.arrow_open_icon);
                }
                break;
            case R.id.income_header:
                if (incomePanel.getVisibility() == View.VISIBLE) {
                    collapseAllSections();
                } else {
                    collapseAllSections();
                    incomePanel.setVisibility(View.VISIBLE);
                    incomeArrow.setImageResource(R.drawable.arrow_open_icon);
                }
                break;
            case R.id.savings_header:
                if (savingsPanel.getVisibility() == View.VISIBLE) {
                    collapseAllSections();
                } else {
                    collapseAllSections();
                    savingsPanel.setVisibility(View.VISIBLE);
                    savingsArrow.setImageResource(R.drawable.arrow_open_icon);
                }
                break;
            case R.id.trade_header:
                if (tradePanel.getVisibility() == View.VISIBLE) {
                    collapseAllSections();
                } else {
                    collapseAllSections();
                    tradePanel.setVisibility(View.VISIBLE);
                    tradeArrow.setImageResource(R.drawable.arrow_open_icon);
                }
                break;
            // Save button wired in setMoreButton. readInputs runs first so that text typed since
            // the last layout pass is stored even while the keyboard is open. A new calculation
            // inserts a row, an edited one updates the row with the entity's id, and the screen
            // closes either way.
            case R.id.title_more_button:
                if (zakatEntity == null) {
                    readInputs();
                    ZakatDataHelper.getInstance().insertZakat(income, otherIncome, expenditure, ricePrice, capital, profit, receivable, debt, loss, goldPrice, goldGram, balance, profitSharing);
                    finish();
                } else {
                    readInputs();
                    ZakatDataHelper.getInstance().updateZakat(zakatEntity.getId(), income, otherIncome, expenditure, ricePrice, capital, profit, receivable, debt, loss, goldPrice, goldGram, balance, profitSharing);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakat_calculator_activity_layout);
        setTitle(R.string.ZakatViewControllerTitle);
        setBackButton();
        setMoreButton();

        rootLayout = findViewById(R.id.root_layout);

        zakatInfoButton = findViewById(R.id.zakat_info_button);
        zakatInfoButton.setOnClickListener(this);

        incomeInfoButton = findViewById(R.id.income_info_button);
        incomeInfoButton.setOnClickListener(this);

        tradeInfoButton = findViewById(R.id.trade_info_button);
        tradeInfoButton.setOnClickListener(this);

        goldInfoButton = findViewById(R.id.gold_info_button);
        goldInfoButton.setOnClickListener(this);

        savingsInfoButton = findViewById(R.id.savings_info_button);
        savingsInfoButton.setOnClickListener(this);

        incomeHeader = findViewById(R.id.income_header);
        incomeHeader.setOnClickListener(this);

        incomeArrow = findViewById(R.id.income_arrow);

        incomePanel = findViewById(R.id.income_panel);

        tradeHeader = findViewById(R.id.trade_header);

        tradeArrow = findViewById(R.id.trade_arrow);
        tradeHeader.setOnClickListener(this);

        tradePanel = findViewById(R.id.trade_panel);

        goldHeader = findViewById(R.id.gold_header);

        goldArrow = findViewById(R.id.gold_arrow);
        goldHeader.setOnClickListener(this);

        goldPanel = findViewById(R.id.gold_panel);

        savingsHeader = findViewById(R.id.savings_header);

        savingsArrow = findViewById(R.id.savings_arrow);
        savingsHeader.setOnClickListener(this);

        savingsPanel = findViewById(R.id.savings_panel);

        incomeZakatTotalText = findViewById(R.id.income_zakat_total_text);

        incomeInput = findViewById(R.id.income_input);
        incomeInput.setOnFocusChangeListener(this);
        incomeInput.setOnEditorActionListener(this);

        otherIncomeInput = findViewById(R.id.other_income_input);
        otherIncomeInput.setOnFocusChangeListener(this);
        otherIncomeInput.setOnEditorActionListener(this);

        expenditureInput = findViewById(R.id.expenditure_input);
        expenditureInput.setOnFocusChangeListener(this);
        expenditureInput.setOnEditorActionListener(this);

        ricePriceInput = findViewById(R.id.rice_price_input);
        // Writes the field's current value, still 0 at this point; refreshViews later replaces it
        // with the seeded one.
        ricePriceInput.setText(Long.toString(ricePrice));
        ricePriceInput.setOnFocusChangeListener(this);
        ricePriceInput.setOnEditorActionListener(this);

        incomeNisabText = findViewById(R.id.income_nisab_text);
        incomeStatusText = findViewById(R.id.income_status_text);
        incomeZakatMonthlyText = findViewById(R.id.income_zakat_monthly_text);
        incomeZakatYearlyText = findViewById(R.id.income_zakat_yearly_text);
        tradeZakatTotalText = findViewById(R.id.trade_zakat_total_text);

        capitalInput = findViewById(R.id.capital_input);
        capitalInput.setOnFocusChangeListener(this);
        capitalInput.setOnEditorActionListener(this);

        profitInput = findViewById(R.id.profit_input);
        profitInput.setOnFocusChangeListener(this);
        profitInput.setOnEditorActionListener(this);

        receivableInput = findViewById(R.id.receivable_input);
        receivableInput.setOnFocusChangeListener(this);
        receivableInput.setOnEditorActionListener(this);

        debtInput = findViewById(R.id.debt_input);
        debtInput.setOnFocusChangeListener(this);
        debtInput.setOnEditorActionListener(this);

        lossInput = findViewById(R.id.loss_input);
        lossInput.setOnFocusChangeListener(this);
        lossInput.setOnEditorActionListener(this);

        tradeGoldPriceInput = findViewById(R.id.trade_gold_price_input);
        tradeGoldPriceInput.setText(Long.toString(goldPrice));
        tradeGoldPriceInput.setOnFocusChangeListener(this);
        tradeGoldPriceInput.setOnEditorActionListener(this);

        tradeNisabText = findViewById(R.id.trade_nisab_text);
        tradeStatusText = findViewById(R.id.trade_status_text);
        tradeZakatText = findViewById(R.id.trade_zakat_text);
        goldZakatTotalText = findViewById(R.id.gold_zakat_total_text);

        goldGramInput = findViewById(R.id.gold_gram_input);
        goldGramInput.setOnFocusChangeListener(this);
        goldGramInput.setOnEditorActionListener(this);

        goldGoldPriceInput = findViewById(R.id.gold_gold_price_input);
        goldGoldPriceInput.setText(Long.toString(goldPrice));
        goldGoldPriceInput.setOnFocusChangeListener(this);
        goldGoldPriceInput.setOnEditorActionListener(this);

        goldNisabText = findViewById(R.id.gold_nisab_text);
        goldStatusText = findViewById(R.id.gold_status_text);
        goldZakatText = findViewById(R.id.gold_zakat_text);
        savingsZakatTotalText = findViewById(R.id.savings_zakat_total_text);

        balanceInput = findViewById(R.id.balance_input);
        balanceInput.setOnFocusChangeListener(this);
        balanceInput.setOnEditorActionListener(this);

        profitSharingInput = findViewById(R.id.profit_sharing_input);
        profitSharingInput.setOnFocusChangeListener(this);
        profitSharingInput.setOnEditorActionListener(this);

        savingsGoldPriceInput = findViewById(R.id.savings_gold_price_input);
        savingsGoldPriceInput.setText(Long.toString(goldPrice));
        savingsGoldPriceInput.setOnFocusChangeListener(this);
        savingsGoldPriceInput.setOnEditorActionListener(this);

        savingsNisabText = findViewById(R.id.savings_nisab_text);
        savingsStatusText = findViewById(R.id.savings_status_text);
        savingsZakatText = findViewById(R.id.savings_zakat_text);
        totalZakatText = findViewById(R.id.total_zakat_text);

        // Present only when a saved record is opened; its values replace all thirteen long fields.
        zakatEntity = (ZakatEntity) getIntent().getSerializableExtra("entity");
        if (zakatEntity != null) {
            income = zakatEntity.getIncome_per_month();
            otherIncome = zakatEntity.getReward_income_etc_per_month();
            expenditure = zakatEntity.getExpenditure_of_basic_needs_per_month();
            ricePrice = zakatEntity.getCurrent_price_of_rice();
            capital = zakatEntity.getCapital_in_play_for_1_year();
            profit = zakatEntity.getProfit_for_1_year();
            receivable = zakatEntity.getAccount_receivable();
            debt = zakatEntity.getDebt_maturity();
            loss = zakatEntity.getLoss_for_1_year();
            goldPrice = zakatEntity.getCurrent_gold_price();
            goldGram = zakatEntity.getTotal_gold_held_in_gram();
            balance = zakatEntity.getBalance();
            profitSharing = zakatEntity.getProfit_sharing();
        } else {
            // A new calculation starts from the prices stored in AppPreferences, with every other
            // field at 0.
            ricePrice = AppPreferences.getRicePricePerKg();
            goldPrice = AppPreferences.getGoldPricePerGram();
        }

        // First render, before any layout pass has fired the listener below.
        refreshViews();

        // Recalculate once the soft keyboard has been closed
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keypadHeight is the part of the root view below the visible window frame, and
                // anything under a third of getScreenHeight() counts as the keyboard being closed.
                // Example: with a root height of 1920 and a third of 640, a frame bottom of 1900
                // leaves 20 and triggers a recalculation, while a frame bottom of 1000 leaves 920
                // and skips it. This check runs on every layout pass, not only the first one after
                // the keyboard closes.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                int height = getScreenHeight() / 3;
                if (keypadHeight < height) {
                    readInputs();
                    refreshViews();
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils.hideKeyboard(context);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.income_input:
                    incomeInput.setSelection(incomeInput.getText().toString().length());
                    break;
            }
        }
    }

    /**
     * moreButton comes from BaseActivity and may be null, in which case nothing is shown.
     * Otherwise it becomes a visible save button whose clicks go to onClick.
     */
    public void setMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.zakat_save_icon);
            moreButton.setOnClickListener(this);
        }
    }
}
