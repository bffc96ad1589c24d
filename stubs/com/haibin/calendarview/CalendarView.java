// Stand-in for haibin's CalendarView (not served): a Hijri month view (joda IslamicChronology, 16-based leap
// years) with selection, scheme marks, year-change callbacks and a year layout that picks one of its 12 months.
// The month is drawn by the MonthView class named in app:month_view, or by a plain one.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarView extends FrameLayout {
    private final IslamicChronology chronology =
            IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED);
    private final MonthView monthView;
    private final GridLayout yearLayout;
    private final List<Calendar> schemes = new ArrayList<>();
    private OnCalendarSelectListener calendarSelectListener;
    private OnYearChangeListener yearChangeListener;
    private int shownYear;
    private int shownMonth;
    Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        String[] weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 1; i <= 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(weekDays[i]);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(weekBar);
        monthView = createMonthView(context, attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view"));
        monthView.calendarView = this;
        content.addView(monthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        yearLayout = new GridLayout(context);
        yearLayout.setColumnCount(3);
        yearLayout.setBackgroundColor(0xFFFFFFFF);
        yearLayout.setVisibility(GONE);
        addView(yearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        DateTime today = getCurDateTime();
        showMonth(today.getYear(), today.getMonthOfYear());
        selected = find(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + className, e);
            }
        }
        return new MonthView(context) {
            @Override
            protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
                canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f,
                        mSchemePaint);
            }

            @Override
            protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
                canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f,
                        mSelectedPaint);
                return false;
            }

            @Override
            protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                    boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                        isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                                : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
        };
    }

    /**
     * Today in the Hijri calendar.
     */
    public DateTime getCurDateTime() {
        return DateTime.now(chronology);
    }

    public int getCurYear() {
        return getCurDateTime().getYear();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /**
     * Does nothing in this stub: the listener is never stored or called, unlike CalendarView,
     * which reports long presses on days to it.
     */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelect) {
    }

    public void scrollToCurrent() {
        DateTime today = getCurDateTime();
        scrollToCalendar(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), false);
    }

    /**
     * smoothScroll is ignored here and the month simply changes, unlike CalendarView, which
     * animates the scroll when it is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        showMonth(year, month);
        Calendar calendar = find(year, month, day);
        if (calendar != null) {
            select(calendar, false);
        }
    }

    public void setSchemeDate(List<Calendar> schemeDates) {
        schemes.clear();
        schemes.addAll(schemeDates);
        showMonth(shownYear, shownMonth);
    }

    public void clearSchemeDate() {
        schemes.clear();
        showMonth(shownYear, shownMonth);
    }

    public void showYearSelectLayout(final int year) {
        yearLayout.removeAllViews();
        for (int month = 1; month <= 12; month++) {
            final int m = month;
            addYearCell(String.format(Locale.ENGLISH, "%02d/%d", month, year), v -> {
                closeYearSelectLayout();
                scrollToCalendar(year, m, 1, false);
            });
        }
        addYearCell("< " + (year - 1), v -> showYearSelectLayout(year - 1));
        addYearCell((year + 1) + " >", v -> showYearSelectLayout(year + 1));
        yearLayout.setVisibility(VISIBLE);
    }

    private void addYearCell(String text, OnClickListener listener) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setOnClickListener(listener);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = 0;
        yearLayout.addView(cell, params);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayout.getVisibility() == VISIBLE;
    }

    public void closeYearSelectLayout() {
        yearLayout.setVisibility(GONE);
    }

    void onDayClick(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
            calendar = find(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        }
        if (calendar != null) {
            select(calendar, true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.invalidate();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private Calendar find(int year, int month, int day) {
        for (Calendar calendar : monthView.items) {
            if (calendar.isCurrentMonth() && calendar.sameDay(year, month, day)) {
                return calendar;
            }
        }
        return null;
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = shownYear != 0 && shownYear != year;
        shownYear = year;
        shownMonth = month;
        DateTime today = getCurDateTime();
        DateTime first = new DateTime(year, month, 1, 12, 0, chronology);
        // joda numbers Monday 1 .. Sunday 7; the grid starts on Sunday.
        DateTime day = first.minusDays(first.getDayOfWeek() % 7);
        int selectedYear = selected == null ? 0 : selected.getYear();
        int selectedMonth = selected == null ? 0 : selected.getMonth();
        int selectedDay = selected == null ? 0 : selected.getDay();
        selected = null;
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.getYear());
            calendar.setMonth(day.getMonthOfYear());
            calendar.setDay(day.getDayOfMonth());
            calendar.setCurrentMonth(day.getMonthOfYear() == month);
            calendar.setCurrentDay(calendar.sameDay(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()));
            for (Calendar scheme : schemes) {
                if (scheme.sameDay(calendar.getYear(), calendar.getMonth(), calendar.getDay())) {
                    calendar.setScheme(scheme.getScheme());
                    calendar.setSchemeColor(scheme.getSchemeColor());
                }
            }
            if (calendar.isCurrentMonth() && calendar.sameDay(selectedYear, selectedMonth, selectedDay)) {
                selected = calendar;
            }
            items.add(calendar);
        }
        monthView.items = items;
        monthView.invalidate();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range, unlike CalendarView, which calls it
         * when a day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarLongClickListener {
        default void onCalendarLongClickOutOfRange(Calendar calendar) {
        }

        default void onCalendarLongClick(Calendar calendar) {
        }
    }
}
