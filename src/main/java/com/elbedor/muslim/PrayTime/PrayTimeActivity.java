/*
 * Shows prayer times for the chosen city, with a day-pager fragment above a list adapter of times.
 * The two are linked, so the adapter can move the pager and page changes reload the list. Every
 * resume and every result from a started activity reload today's times. A "REFRESH_ACTION"
 * broadcast, registered on start and unregistered on destroy, rebuilds both fragment and adapter.
 * Tapping a row opens that prayer's sound settings, tapping the city name opens a city dialog, and
 * the top-bar button opens the calendar.
 */
package com.elbedor.muslim.PrayTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.PrayTime.PrayTimeMedia.MediaSettingActivity;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.Utils.NotificationHelper;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.calendar.CalendarActivity;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.elbedor.muslim.view.NoScrollListview;
import com.elbedor.muslim.R;

import java.util.Date;

import org.joda.time.DateTime;

public class PrayTimeActivity extends BaseActivity implements Constants {
	private PrayListAdapter adapter = null;
	private TextView cityText;
	private NoScrollListview listView;
	private PrayTimeFragment fragment;

	/**
	 * Keeps the previous text when no city name is stored, then reloads the list for today.
	 */
	private void refreshCity() {
		// 显示地址
		String cityName = AppPreferences.getCityNameNew();
		if (!TextUtils.isEmpty(cityName)) {
			cityText.setText(cityName);
		}
		loadDate(new DateTime().toDate());
	}
	
	private void closeActivity() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the request or result, the list returns to today's times, so a sound changed in
		// the settings screen shows its icon at once.
		loadDate(new DateTime().toDate());
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pray_time_activity_layout);
		setTitle(R.string.main_pray_label);
		
		setBackButton();
		setMoreButton();
		
		cityText = (TextView) findViewById(R.id.city_text);
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog calls this after a city change, so the name and times update.
				ChangeCityDialog.RefreshListener listener = new ChangeCityDialog.RefreshListener() {

					@Override
					public void refresh() {
						refreshCity();
					}
				};
				ChangeCityDialog dialog = new ChangeCityDialog();
				dialog.setRefreshListener(listener);
				dialog.setActivity(PrayTimeActivity.this);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.add(dialog, getClass().getSimpleName());
				// Allowing state loss lets the dialog be added even after the activity's state has
				// been saved.
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
		
		fragment = new PrayTimeFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, fragment, PrayTimeFragment.FRAGMENT_TAG)
				.commit();

		// 显示时间
		listView = (NoScrollListview) findViewById(R.id.prayer_time_list);
		adapter = new PrayListAdapter(this);
		// The adapter needs the fragment to reach its pager when it moves to the next day.
		adapter.setFragment(fragment);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				
				Intent intent = new Intent(PrayTimeActivity.this, MediaSettingActivity.class);
            	Bundle bundle = new Bundle();
            	// The settings screen receives the row position as "pos", the same row index the
            	// adapter uses as its sound preference key.
            	bundle.putInt( "pos", position );
            	intent.putExtras( bundle );
					startActivityForResult(intent, 0);
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and that case is ignored here.
		try {
			unregisterReceiver(refreshReceiver);
		} catch (IllegalArgumentException e) {

		}
	}

	protected void onResume() {
		super.onResume();
		if (getIntent() != null) {
			// When the activity is opened from a notification, any ringtone still playing is
			// stopped.
			if (getIntent().getBooleanExtra("NOTIFICATION", false)) {
				Ringtone r = NotificationHelper.currentRingtone;
				if (r != null) {
					r.stop();
				}
			}
		}
		refreshCity();

	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("REFRESH_ACTION");
		// From Android 13 a receiver for the app's own broadcasts must say it is not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}
	}

	@Override
	public void setBackButton() {
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					closeActivity();
				}
			});
		}
	}

	public void setMoreButton() {
		if (moreButton != null) {
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setImageResource(R.drawable.calendar_icon);
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, CalendarActivity.class);
					// The result comes back through onActivityResult, which reloads today.
					startActivityForResult(intent,
							PreferenceUitl.requestCodeH2006);
				}
			});
		}
	}
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive( Context ctx, Intent intent )
        {
            if( intent.getAction().equals( "REFRESH_ACTION" ) )
            {
            	// A new fragment resets the pager to today's page, and a new adapter loads fresh
            	// times with its one-day move allowed again.
            	fragment = new PrayTimeFragment();
            	getSupportFragmentManager().beginTransaction()
    			.replace(R.id.container, fragment, PrayTimeFragment.FRAGMENT_TAG)
    			.commitAllowingStateLoss();
            	adapter = new PrayListAdapter(context);
        		adapter.setFragment(fragment);
        		listView.setAdapter(adapter);
            }

        }

    };
	
	/**
	 * Called by PrayTimeFragment when paging stops, and by this activity on resume and on results.
	 */
	public void loadDate(Date date) {
		adapter.showDate(date);
	}
}
