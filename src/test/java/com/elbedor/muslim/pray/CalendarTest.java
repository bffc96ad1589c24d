/*
 * Robolectric tests of the Hijri calendar screen, whose header, event list and Gregorian date
 * label follow the chosen day. The first test stores no server calendar and a zero offset, so the
 * expected dates come from joda's Islamic chronology. The second stores a server entry that starts
 * Ramadan a day later and an offset of one day, and checks that both move the Gregorian date. The
 * second test clears both settings again at its end.
 */
package com.elbedor.muslim.pray;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.calendar.CalendarActivity;
import com.haibin.calendarview.CalendarView;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * The 16-based leap-year Islamic chronology from which every expected Hijri date here is
     * computed.
     */
    private static final IslamicChronology HIJRI = IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED);

    /**
     * Measures the list and lays it out at 1000 by 3000 pixels, so that view holders exist for the
     * positions queried; without layout findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView events(CalendarActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_event_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void calendarShowsHijriMonthEventsAndGregorianDateOfChosenDay() {
        AppPreferences.setCalendarOffset(0);
        AppPreferences.saveCalendarEntities(null);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        DateTime today = DateTime.now(HIJRI);
        TextView header = activity.findViewById(R.id.calendar_header);
        // The header shows today's Hijri date followed by AH.
        assertEquals(today.toString("dd/MM/yyyy", Locale.ENGLISH) + " AH", header.getText().toString());

        RecyclerView list = events(activity);
        assertEquals(8, list.getAdapter().getItemCount());
        // Row 5 is Eid al-Fitr, 1 Shawwal: a tap shows that day's month and Gregorian date.
        TextView name = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.date_day);
        assertEquals("Eid al-Fitr", name.getText().toString());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("Shawwal " + today.getYear() + " AH", header.getText().toString());
        // 1 Shawwal (month 10) of the current Hijri year; toDate gives the Gregorian day expected
        // in the label.
        DateTime eid = new DateTime(today.getYear(), 10, 1, 1, 1, HIJRI);
        String gregorian = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(eid.toDate());
        assertEquals(gregorian, ((TextView) activity.findViewById(R.id.date_text)).getText().toString());

        activity.findViewById(R.id.calendar_header).performClick();
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        assertTrue(calendar.isYearSelectLayoutVisible());
        // Back first closes the year picker instead of leaving the screen.
        activity.onBackPressed();
        assertFalse(calendar.isYearSelectLayoutVisible());
        assertFalse(activity.isFinishing());

        // The today button returns the label to today's Gregorian date.
        activity.findViewById(R.id.today_btn).performClick();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new java.util.Date()),
                ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
    }

    @Test
    public void serverCalendarAndDayOffsetDecideTheGregorianDate() {
        // The server's calendar starts Ramadan of this Hijri year a day after joda's count.
        int year = DateTime.now(HIJRI).getYear();
        // 1 Ramadan at noon converted to the ISO calendar and moved one day later gives the
        // server's first day of Ramadan.
        DateTime serverFirst = new DateTime(year, 9, 1, 12, 0, HIJRI).withChronology(ISOChronology.getInstance()).plusDays(1);
        CalendarEntity.EntityBean ramadan = new CalendarEntity.EntityBean();
        ramadan.setIyear(year);
        ramadan.setImonth(9);
        ramadan.setYear(serverFirst.getYear());
        ramadan.setMonth(serverFirst.getMonthOfYear());
        ramadan.setDate(serverFirst.getDayOfMonth());
        List<CalendarEntity.EntityBean> list = new ArrayList<>();
        list.add(ramadan);
        AppPreferences.saveCalendarEntities(list);
        // The offset of 1 moves the chosen Hijri day forward by one more day.
        AppPreferences.setCalendarOffset(1);

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView events = events(activity);
        // First day of Ramadan, moved by the offset of one day: 2 Ramadan, the server's second day.
        events.findViewHolderForAdapterPosition(4).itemView.performClick();
        // If the server puts 1 Ramadan on the 11th, the label must show the 12th.
        assertEquals(serverFirst.plusDays(1).toString("dd/MM/yyyy"), ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        // Clears the stored calendar and offset so that later tests start from joda's dates.
        AppPreferences.saveCalendarEntities(null);
        AppPreferences.setCalendarOffset(0);
    }
}
