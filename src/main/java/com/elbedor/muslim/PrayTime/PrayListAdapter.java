/*
 * Fills one list row per prayer name with that day's time string and marks the upcoming prayer.
 * Times come from PrayTimeCalculator, first for today and then for each date passed to showDate.
 * When every prayer of the day has passed, showDate can move the list and the owning fragment's
 * pager to the next day once. The static helpers format and compare times using the user's
 * 12/24-hour setting and time zone. showDate must run before rows are drawn, since getView reads
 * selectedDate.
 */
package com.elbedor.muslim.PrayTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedor.muslim.R;

import com.elbedor.muslim.PrayTime.PrayTimeMedia.MediaSettingActivity;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PrayListAdapter extends BaseAdapter implements Constants {
	private Context context;
	private ArrayList<String> times = null;
	private String[] names;
	/**
	 * A value of -1 means every prayer of the loaded day is more than 30 minutes past.
	 */
	private int todayIndex = -1;
	/**
	 * Allows only one next-day jump per adapter: the pager move that the jump causes calls
	 * showDate again, and this flag stops a second jump.
	 */
	private boolean canShiftDay = true;
	private static String midnight24 = "00:00";
	private static String midnight12 = "12:00 AM";
	/**
	 * Static, so every adapter shares it; it holds at most the last index reported by
	 * findTodayIndex.
	 */
	private static Map<Integer, String> indexCache = new HashMap<Integer, String>();
	private PrayTimeFragment fragment;
	private Date selectedDate = null;
	public PrayListAdapter(Context _context) {
		this.context = _context;

		names = AppPreferences.copyStringArray(context.getResources());

		times = PrayTimeCalculator.getPrayTimes(new Date(), context);
		todayIndex = nextPrayerIndex(times);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pray_list_adapter_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.time);
		ImageView isSoudOpenIV = (ImageView) view.findViewById(R.id.sound_state_icon);
		SharedPreferences preferences = context.getSharedPreferences(
				"PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE);
		// Each row's sound choice is stored under its position, and a sound path of "mute" swaps
		// in the mute icon.
		String IS_SOUND_OPEN= preferences.getString(Integer.toString(position), "");
		String soundPath = MediaSettingActivity.loadEntity(context.getResources(),IS_SOUND_OPEN,position).soundPath;
		if(soundPath.equals("mute")){
			isSoudOpenIV.setImageResource(R.drawable.sound_mute_icon);
		}
		
		TextView prayer_name = (TextView) view.findViewById(R.id.prayer_name);
		if (1==position){
			prayer_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sunrise_icon, 0);
			prayer_name.setCompoundDrawablePadding(20);
		}
		prayer_name.setText(names[position]);
		setTimeText(textView, times.get(position));
		// highlight the next prayer time
		// 不管是否为空白都返回第0个，就是第一个
		if ((todayIndex == -1 || todayIndex == 0) && position == 0 || todayIndex == position) {
			// 第二天高亮
			if (-1 == todayIndex
					&& TimeUnit.MILLISECONDS.toDays(selectedDate.getTime()) == (TimeUnit.MILLISECONDS
							.toDays(new Date().getTime()) + 1)) {
				// Row 0 is highlighted here only when the loaded day had all passed and the
				// selected date is tomorrow; day numbers are whole UTC days since the epoch.
				prayer_name.setTextColor(context.getResources().getColor(
						R.color.next_prayer_color));
				prayer_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			// 今天选中的高亮
			if (-1 != todayIndex&&TimeUnit.MILLISECONDS.toDays(selectedDate.getTime()) == (TimeUnit.MILLISECONDS
					.toDays(new Date().getTime())))
			{
				// For today the next-prayer row is highlighted, and any other date gets no
				// highlight apart from the tomorrow case above.
				prayer_name.setTextColor(context.getResources().getColor(
						R.color.next_prayer_color));
				prayer_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			}

		return view;
	}

	/**
	 * Returns the index of the first time later than the current clock minus 30 minutes, so a
	 * prayer stays marked for half an hour after it starts. Clock and list times are parsed with
	 * the same format, so only time of day is compared. With 05:00, 06:30 and 12:15, at 12:30 the
	 * shifted clock reads 12:00, which falls before 12:15 and gives 2. An empty list or a parse
	 * failure gives 0, and passing the last entry gives -1.
	 */
	public static int nextPrayerIndex(ArrayList<String> times) {
		SimpleDateFormat sdf = timeFormat();

		// 当前时间（NOW）IS
		String currentTime = sdf.format(new Date());
		Calendar currentCal = Calendar.getInstance();

		// 每个小时时间（HOUR）
		String hourTime1 = "00:00:00";
		String hourTime2 = "00:00:00";
		Calendar currentHour1 = Calendar.getInstance();
		Calendar currentHour2 = Calendar.getInstance();

		for (int i = 0; i < times.size(); i++) {
			if (i < times.size() - 1) {
				hourTime1 = times.get(i);
				hourTime2 = times.get(i + 1);
				try {
					// 当前时间减去30分钟
					Date date = sdf.parse(currentTime);
					date.setTime(date.getTime() - 30 * 60 * 1000);
					Date d2 = sdf.parse(hourTime1);
					Date d3 = sdf.parse(hourTime2);

					currentCal.setTime(date);
					currentHour1.setTime(d2);
					currentHour2.setTime(d3);
					 if (currentCal.getTimeInMillis() < currentHour1.getTimeInMillis()) {
						 return 0;
					 }
					if (currentCal.getTimeInMillis() >= currentHour1.getTimeInMillis()
							&& currentCal.getTimeInMillis() < currentHour2.getTimeInMillis()) {
						return i + 1;
					}
				} catch (ParseException e) {
					return 0;
				}
			} else {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Returns the index whose text equals the current minute, ignoring case, but -1 for midnight
	 * in either format. Each match is reported once: the cache makes later calls for the same
	 * index and minute return -1 until another match replaces it.
	 */
	public static int findTodayIndex(ArrayList<String> times) {
		SimpleDateFormat sdf = timeFormat();
		String today = sdf.format(new Date());
		for (int i = 0; i < times.size(); i++) {
			String hourDate = today.toLowerCase();
			String timesDate = times.get(i).toLowerCase();
			if (hourDate.equals(timesDate)) {
				if (midnight12.toLowerCase().equals(times.get(i).toLowerCase())
						|| midnight24.toLowerCase().equals(
								times.get(i).toLowerCase())) {
					return -1;
				} else {
					if (indexCache.containsKey(i)
							&& indexCache.get(i).equals(timesDate)) {
						return -1;
					} else {
						indexCache.clear();
						indexCache.put(i, hourDate);
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Both arguments are reduced to time of day by formatting and parsing again. A modifier of -1
	 * treats the target as tomorrow, so going from 23:50:00 to 00:10 gives 00:10 + 24 h − 23:50 =
	 * 20 minutes. Without it an earlier target gives a negative result, and a parse failure gives
	 * 0.
	 */
	public static long millisUntil(Date fromDate, String toDate, int modifier) {
		long ret = 0;
		SimpleDateFormat sdfSeconds = timeFormatSeconds();// 根据小时制设置时间格式
		SimpleDateFormat sdf = timeFormat();// 根据小时制设置时间格式
		Calendar cal1 = Calendar.getInstance();// 起始时间
		Calendar cal2 = Calendar.getInstance();// 指定日期

		try {
			Date d1 = sdfSeconds.parse(sdfSeconds.format(fromDate));
			Date d2 = sdf.parse(toDate);
			cal1.setTime(d1);
			cal2.setTime(d2);
			if (modifier == -1) {
				ret = (d2.getTime() + 24 * 3600 * 1000) - d1.getTime();// 加上一天
			} else {
				ret = d2.getTime() - d1.getTime();
			}

		} catch (ParseException ex) {
			System.err.println("格式不正确");
		}
		return ret;
	}

	/**
	 * A timeFormat of 0 selects 24-hour text and any other value selects 12-hour text with AM/PM;
	 * the English locale fixes the marker text.
	 */
	public static SimpleDateFormat timeFormat() {
		SimpleDateFormat ret;
		if (AppPreferences.timeFormat == 0) {
			ret = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			ret.setTimeZone(AppPreferences.getTimeZone());
		} else {
			ret = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
			ret.setTimeZone(AppPreferences.getTimeZone());
		}
		return ret;
	}

	public static SimpleDateFormat timeFormatSeconds() {
		SimpleDateFormat ret;
		if (AppPreferences.timeFormat == 0) {
			ret = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
			ret.setTimeZone(AppPreferences.getTimeZone());
		} else {
			ret = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
			ret.setTimeZone(AppPreferences.getTimeZone());
		}
		return ret;
	}

	/**
	 * A null time shows the current time. In 12-hour mode the last two characters, the AM/PM
	 * marker, are drawn smaller than the rest.
	 */
	public static void setTimeText(TextView text, String time) {
		if (AppPreferences.timeFormat == 0) {
			text.setText(time == null ? timeFormat().format(
					new Date().getTime()) : time);
		} else {
			time = time == null ? timeFormat().format(new Date().getTime())
					: time;
			SpannableStringBuilder s = new SpannableStringBuilder(time);
			s.setSpan(new RelativeSizeSpan((float) 0.6), time.length() - 2,
					time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan((float) 0.9), 0, time.length() - 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(s);
		}
	}

	/**
	 * When the loaded day has all passed and no jump has happened yet, the list takes the next
	 * day's times and the pager moves one page ahead. That move fires PrayTimeFragment's listener,
	 * which calls back here with the next date while canShiftDay is already false. In every other
	 * case date becomes the selected date.
	 */
	public void showDate(Date date) {
		todayIndex = nextPrayerIndex(times = PrayTimeCalculator.getPrayTimes(date, context));
		if (todayIndex == -1) {
			// 今天的礼拜时间都已过去，切换到下一天
			if (canShiftDay) {
				canShiftDay = false;
				selectedDate = new Date();
				selectedDate.setTime(date.getTime()+(24*3600*1000));
				times = PrayTimeCalculator.getPrayTimes(selectedDate, context);
				fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
			} else {
				selectedDate = date;
			}
		} else {
			selectedDate = date;
		}
		notifyDataSetChanged();
	}
	public void setFragment(PrayTimeFragment fragment) {
		this.fragment = fragment;
	}
}
