/*
 * Draws one pager page for a single day. It shows the month and day in the date's own calendar
 * with the user's offset, the weekday name in the device language, and an English Gregorian header
 * that reads Today for the current date. The left and right buttons move the hosting pager by one
 * page, and PrayTimeFragment then reloads the list for that day.
 */
package com.elbedor.muslim.PrayTime;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.elbedor.muslim.R;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.BaseFragment;
import com.elbedor.muslim.Utils.AppPreferences;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PrayTimeViewFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Holds today in the default calendar until setDate replaces it; PrayTimeAdapter passes an
	 * Islamic-calendar date.
	 */
	private DateTime date = new DateTime();

	private ViewPager pager;

	public void setDate(DateTime time) {
		this.date = time;
	}

	/**
	 * Maps Joda weekday numbers, 1 for Monday through 7 for Sunday, to string resources: 7 goes to
	 * islamic_day_1 and 1 to islamic_day_2. Any other number returns null.
	 */
	public static String weekdayName(Resources res, int day) {
		switch (day) {
		case 1:
			return res.getString(R.string.islamic_day_2);
		case 2:
			return res.getString(R.string.islamic_day_3);
		case 3:
			return res.getString(R.string.islamic_day_4);
		case 4:
			return res.getString(R.string.islamic_day_5);
		case 5:
			return res.getString(R.string.islamic_day_6);
		case 6:
			return res.getString(R.string.islamic_day_7);
		case 7:
			return res.getString(R.string.islamic_day_1);
		}
		return null;
	}

	/**
	 * Both dates are converted to the ISO calendar before printing, so the header is Gregorian
	 * even for an Islamic date. When the full text matches today's, the result is the today label
	 * followed by the shorter month, day and year; otherwise it is the text led by the weekday.
	 */
	private String formatHeader(DateTime dateToFormat) {
		DateTimeFormatter fmtMain = DateTimeFormat.forPattern("EEE MMM dd,yyyy")
				.withLocale(Locale.ENGLISH);
		DateTimeFormatter fmtSub = DateTimeFormat.forPattern("MMM dd,yyyy")
				.withLocale(Locale.ENGLISH);
		String today = fmtMain.print(dateToFormat.toDateTimeISO());
		String currentTodayDate = fmtMain.print(new DateTime().toDateTimeISO());
		// use different format for today
		return currentTodayDate.equals(today) ? (context.getResources()
				.getString(R.string.prayer_calendar_today))
				+ " "
				+ fmtSub.print(dateToFormat.toDateTimeISO()) : today;
	}

	/**
	 * Changing the pager's item fires PrayTimeFragment's page listener, which reloads the list for
	 * the new day.
	 */
	public void nextDay() {
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	public void previousDay() {
		pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			previousDay();
			break;
		case R.id.right:
			nextDay();
			break;
		}
	}

	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Keeps the ViewPager that holds this page so the arrow buttons can change its current
		// item.
		pager = (ViewPager) container;
		
		View v = inflater.inflate(R.layout.pray_time_view_fragment_layout, container, false);

		TextView tvMonth = (TextView) v.findViewById(R.id.tv_month);
		TextView tvDay = (TextView) v.findViewById(R.id.tv_day);
		TextView tvName = (TextView) v.findViewById(R.id.tv_weekday);
		TextView tvDate = (TextView) v.findViewById(R.id.tv_date);

		// Month and day are shifted by the user's Hijri day offset, as on the main page, but the weekday name
		// is not.
		tvMonth.setText(date.plusDays(AppPreferences.getCalendarOffset())
				.toString("MM/YYYY", Locale.ENGLISH));

		tvDay.setText(Integer.toString(date
				.plusDays(AppPreferences.getCalendarOffset()).getDayOfMonth()));

		tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Uses the device locale, unlike the English header.
		tvName.setText(date.toString("EEEE", Locale.getDefault()));

		String header = formatHeader(date);
		SpannableStringBuilder s = new SpannableStringBuilder(header);
		ForegroundColorSpan span3 = new ForegroundColorSpan(0xFFFCAB53);
		if( header.startsWith( context.getString(R.string.prayer_calendar_today) ) ) {
			s.setSpan(span3, 0, context.getString(R.string.prayer_calendar_today).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// The first three characters are the English weekday abbreviation from the header
			// pattern.
			s.setSpan(span3, 0, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvDate.setText(s);

		View previous = v.findViewById(R.id.left);
		View next = v.findViewById(R.id.right);

		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		return v;

	} 
}
