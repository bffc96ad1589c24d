/*
 * Supplies a day pager with almost no end. The page at todayPosition shows today, and every other
 * page shows the day as many days away as its distance from that page. Each page is a new
 * PrayTimeViewFragment given a date in the Islamic calendar, using the 16-based leap-year pattern
 * and the default time zone.
 */
package com.elbedor.muslim.PrayTime;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class PrayTimeAdapter extends FragmentStatePagerAdapter {
	private int todayPosition = 0;

	public PrayTimeAdapter(FragmentManager fm, int todayPosition) {
		super(fm);
		this.todayPosition = todayPosition;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object ret = super.instantiateItem(container, position);
		return (Fragment) ret;
	}

	/**
	 * With todayPosition 100, position 98 gives offset -2, which is two days ago.
	 */
	private DateTime dateForOffset(int offset) {
		DateTime date_time = DateTime.now(IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED));
		if (offset < 0) {
			return date_time.minusDays(offset * -1);
		} else if (offset > 0) {
			return date_time.plusDays(offset);
		} else {
			return date_time;
		}
	}

	private PrayTimeViewFragment createPage(int offset) {
		PrayTimeViewFragment f = new PrayTimeViewFragment();
		f.setDate(dateForOffset(offset));
		return f;
	}

	private int toPageOffset(int position) {
		return position - todayPosition;
	}

	@Override
	public Fragment getItem(int position) {
		int offset = toPageOffset(position);
		return createPage(offset);
	}

	@Override
	public int getCount() {
		// The largest int lets paging run forward almost without limit, while backward it stops at
		// page 0, todayPosition days before today.
		return Integer.MAX_VALUE;
	}
}
