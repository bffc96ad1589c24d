/*
 * Shows a Hijri month calendar with a list of yearly events and marks on their days, and keeps a
 * header line and a Gregorian line in step with the day the user picks. onCreate wires the views
 * and listeners, fills both lines from the calendar view's current day, and calls loadYear for
 * that year. Each later selection goes through onCalendarSelect. It works out the Gregorian date,
 * rewrites the header, stores selectedYear and calls loadYear again, so the event list and the
 * marks are rebuilt on every pick. AppPreferences supplies a day offset that shifts the marks and
 * the item-click jumps, and a cached table of month starts that feeds the Gregorian line.
 */
package com.elbedor.muslim.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.calendar.model.CalendarItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.joda.time.format.DateTimeFormat;

/**
 * Receives the calendar view's callbacks: onYearChange puts the year in the header, and
 * onCalendarSelect refreshes the Gregorian line, the header and the event list for the chosen day.
 */
public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarLongClickListener {

    TextView headerText;

    TextView dateText;

    TextView dayText;

    LinearLayout contentLayout;

    CalendarView calendarView;

    RecyclerView recyclerView;
    /**
     * Year of the last selected day, or of the current day before any selection; the header click
     * opens the year layout at this year.
     */
    private int selectedYear;
    CalendarLayout calendarLayout;
    private CalendarAdapter adapter;
    /**
     * Static, so the table outlives this activity and is shared by every instance; it is filled
     * from AppPreferences on the first selection that finds it null or empty.
     */
    private static List<CalendarEntity.EntityBean> entityBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setTitle(R.string.pray_calendar);
        setBackButton();

        headerText = (TextView) findViewById(R.id.calendar_header);
        dateText = (TextView) findViewById(R.id.date_text);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        dayText = (TextView) findViewById(R.id.today_text);
        // Both branches call showYearSelectLayout(selectedYear). Only when calendarLayout.isExpand()
        // is true is the Gregorian line hidden and the header replaced by the bare year.
        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(selectedYear);
                } else {
                    calendarView.showYearSelectLayout(selectedYear);
                    dateText.setVisibility(View.GONE);
                    headerText.setText(String.valueOf(selectedYear));
                }
            }
        });

        findViewById(R.id.today_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
            }
        });
        // Assigned after the header listener is set, which works because that listener reads it
        // only when clicked.
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarLongClickListener(this, false);

        // The Gregorian line shows getCurDateTime() converted through toGregorianCalendar, formatted in the
        // device locale.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        dateText.setText(df.format(calendarView.getCurDateTime().toGregorianCalendar().getTime()).toString());
        // Seeds selectedYear so that a header click before any selection still opens the year
        // layout at the current year.
        selectedYear = calendarView.getCurYear();

        // The header shows the same getCurDateTime() date in its own chronology with an "AH" suffix.
        // Locale.ENGLISH keeps its digits independent of the device locale.
        headerText.setText(calendarView.getCurDateTime().toString("dd/MM/yyyy", Locale.ENGLISH) + " AH");
        // The big day number comes from the same chronology as the header, not from the Gregorian
        // line.
        dayText.setText(String.valueOf(calendarView.getCurDateTime().getDayOfMonth()));

        //recyclerview init
        recyclerView = (RecyclerView) findViewById(R.id.rv_event_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new CalendarAdapter();
        // Tapping an event rebuilds its full date from the stored month/day prefix and the item's
        // year, shifts it by the user's day offset and scrolls the calendar there, so the jump
        // lands where the shifted mark was drawn; with offset 1, an event stored as month 12, day
        // 9 scrolls to day 10.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CalendarItem item = (CalendarItem) adapter.getItem(position);
                DateTime iDate = DateTime.parse(item.getDate() + item.getDateTime().getYear(), DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED)));
                iDate = iDate.plusDays(AppPreferences.getCalendarOffset());
                calendarView.scrollToCalendar(iDate.getYear(), iDate.getMonthOfYear(), iDate.getDayOfMonth(), false);
            }
        });
        recyclerView.setAdapter(adapter);

        // Runs only after the adapter is attached, because loadYear fills it through setNewData.
        loadYear(selectedYear);
    }

    /**
     * Rebuilds the event list and the calendar marks for one Hijri year. Each event date string is
     * a month/day prefix completed by the year, so a prefix "03/12/" with year Y parses under
     * MM/dd/yyyy as month 3, day 12 of Y. The list dates are not offset; only the marks are.
     */
    protected void loadYear(int year) {

        List<CalendarItem> events = new ArrayList<>();
        String[] eventsTitle = getResources().getStringArray(R.array.events);
        String[] eventsDate = getResources().getStringArray(R.array.event_date);
        // Both arrays are indexed by the title count, so event_date needs at least as many entries
        // as events, in the same order.
        for (int i=0; i<eventsTitle.length; i++) {
            CalendarItem item = new CalendarItem();
            item.setName(eventsTitle[i]);
            item.setDate(eventsDate[i]);
            DateTime iDate = DateTime.parse(eventsDate[i]+year, DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED)));
            item.setDateTime(iDate);
            events.add(item);
        }
        // setNewData replaces the adapter's list rather than appending, so repeated calls on new
        // selections do not pile up rows.
        adapter.setNewData(events);

        // Clears the marks of the previously loaded year before the new set goes in.
        calendarView.clearSchemeDate();
        List<Calendar> schemes = new ArrayList<>();
        int color = -1973791;

        // Eight fixed Hijri month/day marks, each built through createScheme so that the same
        // offset applies to all of them.
        schemes.add(createScheme(year, 1, 1, color, "假"));
        schemes.add(createScheme(year, 1, 10, color, "事"));
        schemes.add(createScheme(year, 3, 12, color, "议"));
        schemes.add(createScheme(year, 7, 27, color, "记"));
        schemes.add(createScheme(year, 9, 1, color, "记"));
        schemes.add(createScheme(year, 10, 1, color, "假"));
        schemes.add(createScheme(year, 12, 9, color, "记"));
        schemes.add(createScheme(year, 12, 10, color, "假"));
        calendarView.setSchemeDate(schemes);

    }

    /**
     * Each row shows the event name, its Hijri date string with an AH suffix, and that date
     * converted by convertDate; the day offset is not applied in the rows.
     */
    class CalendarAdapter extends BaseQuickAdapter<CalendarItem, BaseViewHolder> {

        public CalendarAdapter() {
            super(R.layout.item_event_row, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, CalendarItem item) {
            holder.setText(R.id.date_day, item.getName());
            holder.setText(R.id.date_month, item.getDate()+item.getDateTime().getYear()+" AH");
            holder.setText(R.id.date_year, convertDate(item.getDate()+item.getDateTime().getYear()));
        }

    }

    /**
     * Parses a Hijri date string in MM/dd/yyyy form with the same chronology as loadYear, converts
     * the instant to a java.util.Date and reformats it as a Gregorian dd/MM/yyyy string in the
     * device locale.
     */
    private String convertDate(String input) {
        DateTime iDate = DateTime.parse(input,DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED)));
        Date date = iDate.toGregorianCalendar().getTime();
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return outputFormat.format(date).toString();
    }

    /**
     * Makes one mark with the given color and text, placed on the Hijri day that results after the
     * user's offset is added.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        // The offset is counted in Hijri days, so a mark can move into the previous or next month.
        DateTime date = new DateTime(year, month, day, 12, 0, IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED))
                .plusDays(AppPreferences.getCalendarOffset());
        // The year is also read from the shifted date, so with offset -1, month 1 day 1 of year Y
        // is marked on the last day of month 12 of Y-1.
        calendar.setYear(date.getYear());
        calendar.setMonth(date.getMonthOfYear());
        calendar.setDay(date.getDayOfMonth());
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onYearChange(int year) {
        headerText.setText(String.valueOf(year));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Undoes the GONE that the header click sets.
        dateText.setVisibility(View.VISIBLE);
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // Zero means no table entry was found, and the fallback test below relies on it.
        int gYear =0, gMonth=0, gDate=0;
        if (entityBeans == null || entityBeans.size() == 0) entityBeans = AppPreferences.getCalendarEntities();
        if (entityBeans != null && entityBeans.size() > 0) {
            for (CalendarEntity.EntityBean entityBean : entityBeans) {
                // The first entry matching year and month wins; the day is not compared because
                // the entry's date is used as day 1 of the whole month.
                if (calendar.getYear() == entityBean.getIyear() && calendar.getMonth() == entityBean.getImonth()) {
                    gYear = entityBean.getYear();
                    gMonth = entityBean.getMonth();
                    gDate = entityBean.getDate();
                    break;
                }
            }
        }

        // A zero in any one of the three fields sends the day to the chronology fallback.
        if (gYear == 0 || gMonth == 0 || gDate == 0) {
            DateTime iDate = new DateTime(calendar.getYear(), calendar.getMonth(), calendar.getDay(), 1, 1, IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED));
            Date date = iDate.toGregorianCalendar().getTime();
            dateText.setText(df.format(date));
        } else {
            DateTime gDate2 = new DateTime(gYear, gMonth, gDate, 1, 1);
            // For example, if the entry gives Gregorian day 19 and the selected Hijri day is 5,
            // four days are added and day 23 is shown; plusDays rolls over month and year ends.
            gDate2 =  gDate2.plusDays(calendar.getDay()-1);
            Date date = gDate2.toGregorianCalendar().getTime();
            dateText.setText(df.format(date));
        }
        // h_mon must list twelve names in Hijri month order, since month 1 reads index 0.
        String [] hMons = getResources().getStringArray(R.array.h_mon);
        headerText.setText(hMons[calendar.getMonth()-1]+" "+calendar.getYear()+" AH");
        selectedYear = calendar.getYear();
        // Reloads the list and the marks on every selection, even within the same year.
        loadYear(calendar.getYear());
    }

    @Override
    public void onBackPressed() {
        // While the year layout is visible, back closes it and stays on this screen. Only otherwise
        // does the activity handle back normally.
        if (calendarView.isYearSelectLayoutVisible()) {
            calendarView.closeYearSelectLayout();
            return;
        }
        super.onBackPressed();
    }
}
