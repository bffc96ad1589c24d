/*
 * Checks the Sunnah prayer and prayer guide screens against their data helpers. Each list shows
 * every entry its helper returns, and tapping the first row opens an item screen whose first page
 * shows that entry's fields. The last test builds a SholatEntity by hand with no Arabic text and
 * passes it in the intent, to check that the item screen hides the reading group when that text is
 * missing.
 */
package com.elbedor.muslim.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Database.SholatDataHelper;
import com.elbedor.muslim.Database.SunnahDataHelper;
import com.elbedor.muslim.Entity.SholatEntity;
import com.elbedor.muslim.Entity.SunnahEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.more.SholatItemActivity;
import com.elbedor.muslim.more.SholatListActivity;
import com.elbedor.muslim.more.SunnahItemActivity;
import com.elbedor.muslim.more.SunnahListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SunnahSholatTest {

    @Test
    public void sunnahPrayerIsReadFromTheList() {
        SunnahListActivity list = Robolectric.buildActivity(SunnahListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_items);
        // The row count must equal the helper's full list, so nothing is filtered out on the way
        // to the screen.
        assertEquals(SunnahDataHelper.getInstance().getAllSunnah().size(), rows.getAdapter().getItemCount());

        Screens.tapRow(rows, 0);
        SunnahItemActivity item = Screens.next(list, SunnahItemActivity.class);
        SunnahEntity first = SunnahDataHelper.getInstance().getAllSunnah().get(0);
        // The item screen lays its content out as pages in a RecyclerView, so Screens.row fetches
        // the first page just like a list row.
        View page = Screens.row((RecyclerView) item.findViewById(R.id.recyclerView), 0);
        assertEquals(first.getNiat_ar(), ((TextView) page.findViewById(R.id.arabic_text)).getText().toString());
        // Both the intention in Arabic and the steps must come from the first entry, the same one
        // row 0 of the list was built from.
        assertEquals(first.getCara_pelaksanaan(), ((TextView) page.findViewById(R.id.tx_cara_pelaksanaan)).getText().toString());
    }

    @Test
    public void prayerGuideStepIsReadFromTheList() {
        SholatListActivity list = Robolectric.buildActivity(SholatListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_sholat);
        assertEquals(SholatDataHelper.getInstance().getAllSholat().size(), rows.getAdapter().getItemCount());

        Screens.tapRow(rows, 0);
        SholatItemActivity item = Screens.next(list, SholatItemActivity.class);
        SholatEntity first = SholatDataHelper.getInstance().getAllSholat().get(0);
        // The guide's item screen uses its own RecyclerView id, list_recyclerview, and its first
        // page must show the entry's how text.
        View page = Screens.row((RecyclerView) item.findViewById(R.id.list_recyclerview), 0);
        assertEquals(first.getHow(), ((TextView) page.findViewById(R.id.how)).getText().toString());
    }

    @Test
    public void guideStepWithoutArabicHidesItsReading() {
        // Only the title and the how text are set; every Arabic reading field stays unset, which
        // is the case under test.
        SholatEntity step = new SholatEntity();
        step.setTittle("Step");
        step.setHow("Stand facing the qibla");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SholatItemActivity.class);
        // The entity travels under the "entity" extra; putExtra only accepts it because
        // SholatEntity is Serializable or Parcelable.
        intent.putExtra("entity", step);
        SholatItemActivity item = Robolectric.buildActivity(SholatItemActivity.class, intent).setup().get();
        View page = Screens.row((RecyclerView) item.findViewById(R.id.list_recyclerview), 0);
        // GONE rather than INVISIBLE, so the hidden group takes no room on the page.
        assertEquals(View.GONE, page.findViewById(R.id.reading_gp).getVisibility());
    }
}
