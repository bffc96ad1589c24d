/*
 * Hosts the day pager and starts it on page 100, which PrayTimeAdapter maps to today. The listener
 * records the selected page. Each time scrolling stops, it turns the distance from page 100 into a
 * date and asks the hosting PrayTimeActivity to load that day's times, so this fragment must be
 * attached to that activity.
 */
package com.elbedor.muslim.PrayTime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.R;
import org.joda.time.DateTime;

public class PrayTimeFragment extends Fragment{
	public static final String FRAGMENT_TAG = PrayTimeFragment.class.getSimpleName();   
	private int centerPage = 100;
	/**
	 * Public so the list adapter can move it to the next day.
	 */
	public ViewPager pager;
	private int currentPage;
	
	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pray_time_fragment_layout, container, false);

		pager = (ViewPager) view.findViewById(R.id.day_pager);
		pager.setAdapter(new PrayTimeAdapter(getChildFragmentManager(), centerPage));
		pager.setCurrentItem(centerPage, false);//表示当前显示的页
		currentPage = centerPage;

		pager.addOnPageChangeListener(new PageChangeListener()); 
		return view;
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:// 停止滑动
				// For example, page 98 loads the date two days back and page 103 the date three
				// days ahead.
				if (currentPage < centerPage) {
					( (PrayTimeActivity) getActivity()).loadDate(new DateTime()
							.minusDays(centerPage - currentPage).toDate());
				} else {
					( (PrayTimeActivity) getActivity()).loadDate(new DateTime()
							.plusDays(currentPage - centerPage).toDate());
				}

			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}
}
