/*
 * Robolectric tests of the zakat screens: a list of saved calculations read through a shared data
 * helper, and the calculator that creates or edits one. The first test walks a full round trip of
 * add, save, edit and delete, comparing the stored count against the list, which always shows one
 * extra row for adding. The second test fills the trade-asset fields directly and dispatches a
 * global-layout event after each edit before it reads the result.
 */
package com.elbedor.muslim.content;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Database.ZakatDataHelper;
import com.elbedor.muslim.Entity.ZakatEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.zakat.ZakatActivity;
import com.elbedor.muslim.zakat.ZakatCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZakatTest {

    @Test
    public void calculationIsSavedEditedAndDeleted() {
        // Counts the rows already stored, so every later assertion is relative and holds whatever
        // earlier data the helper contains.
        int saved = ZakatDataHelper.getInstance().getAllZakat().size();
        ActivityController<ZakatActivity> screen = Robolectric.buildActivity(ZakatActivity.class).setup();
        ZakatActivity zakat = screen.get();
        RecyclerView list = zakat.findViewById(R.id.rcv);
        // The list shows every saved row plus a trailing row that adds a new one.
        assertEquals(saved + 1, list.getAdapter().getItemCount());

        // the last row adds a calculation, starting from the configured rice price
        Screens.row(list, saved).findViewById(R.id.ll).performClick();
        ZakatCalculatorActivity calculator = Screens.next(zakat, ZakatCalculatorActivity.class);
        EditText rice = calculator.findViewById(R.id.rice_price_input);
        assertEquals(String.valueOf(AppPreferences.getRicePricePerKg()), rice.getText().toString());
        ((EditText) calculator.findViewById(R.id.income_input)).setText("10000000");
        calculator.findViewById(R.id.title_more_button).performClick();
        // Pressing the title button saves the calculation and closes the calculator.
        assertTrue(calculator.isFinishing());

        List<ZakatEntity> rows = ZakatDataHelper.getInstance().getAllZakat();
        assertEquals(saved + 1, rows.size());
        // The test relies on this pause and resume so that the list reflects the newly saved row
        // before it is read.
        screen.pause().resume();
        // Rows are located by their income rather than assumed to be last, because the order comes
        // from the stored list.
        int added = indexOfIncome(rows, 10000000);
        // Totals use dots as thousands separators: 12 × 10,000,000 × 2.5 % gives 3.000.000.
        TextView total = Screens.row(list, added).findViewById(R.id.total_text);
        // 2.5 % of 10,000,000 a month, for twelve months
        assertTrue(total.getText().toString(), total.getText().toString().contains("3.000.000"));

        // edit it
        Screens.row(list, added).findViewById(R.id.ll).performClick();
        calculator = Screens.next(zakat, ZakatCalculatorActivity.class);
        ((EditText) calculator.findViewById(R.id.income_input)).setText("20000000");
        calculator.findViewById(R.id.title_more_button).performClick();
        rows = ZakatDataHelper.getInstance().getAllZakat();
        // Editing replaces the row rather than adding one, so the count stays at saved + 1.
        assertEquals(saved + 1, rows.size());
        // The row is located again because its position may change after the edit.
        added = indexOfIncome(rows, 20000000);

        // delete it
        screen.pause().resume();
        Screens.row(list, added).findViewById(R.id.delete_icon).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation before the stored rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(saved, ZakatDataHelper.getInstance().getAllZakat().size());
        // After deletion the list holds the saved rows plus the add row, hence saved + 1.
        assertEquals(saved + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void tradeAssetsAddReceivablesAndAClearedFieldCountsAsNothing() {
        ZakatCalculatorActivity calculator = Robolectric.buildActivity(ZakatCalculatorActivity.class).setup().get();
        ((EditText) calculator.findViewById(R.id.trade_gold_price_input)).setText("1000000");
        ((EditText) calculator.findViewById(R.id.capital_input)).setText("80000000");
        EditText receivable = calculator.findViewById(R.id.receivable_input);
        receivable.setText("20000000");
        // Fires the layout callback on the calculator's window so the trade result is read only
        // after the field changes.
        calculator.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // The total of 100,000,000 is above the 85,000,000 nisab, and 2.5 % of it is 2,500,000.
        TextView zakat = calculator.findViewById(R.id.trade_zakat_text);
        // 80,000,000 capital and 20,000,000 receivables pass the nisab of 85 grams at 1,000,000
        assertEquals("2.500.000", zakat.getText().toString());

        // An empty receivable field counts as zero, which leaves 80,000,000, below the 85,000,000
        // nisab, so the zakat shown is 0.
        receivable.setText("");
        calculator.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("0", zakat.getText().toString());
    }

    /**
     * Returns the index of the first row whose monthly income equals the given value, and fails
     * the test when none matches.
     */
    private static int indexOfIncome(List<ZakatEntity> rows, long income) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getIncome_per_month() == income) return i;
        }
        throw new AssertionError("no saved calculation with income " + income);
    }
}
