/*
 * A lazily loaded home page. loadData fills in the city and today's times and asks the presenter
 * for the main info. The compass runs only between onResume and onPause: startCompass registers
 * the sensor and posts the presenter's mCompassViewUpdater, updateTfD turns the pointer, and
 * tipHandler posts the updater again after the given delay. stopCompass cancels the pending step
 * and releases the sensor. refreshLocation can be called from outside at any time and restarts the
 * loop only while the page is resumed.
 */
package com.elbedor.muslim.nmainpage;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.PrayTime.PrayTimeCalculator;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.nmainpage.helper.presenter.SecondFragment1Presenter;
import com.elbedor.muslim.nmainpage.helper.view.SecondFragment1View;
import com.elbedor.muslim.ui.AppMainActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * First home page: today's prayer times of the saved city and a qibla pointer that the compass
 * turns.
 */
public class AboutPrayFragment extends LazyBaseFragment<SecondFragment1Presenter> implements SecondFragment1View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TextView cityView;
    private TextView nextPrayView;
    private TextView prayTimesView;
    private ImageView qiblaView;
    /**
     * Made on the thread that builds the fragment, so compass steps run there. It holds at most
     * one pending step because startCompass removes it first.
     */
    private final Handler compassHandler = new Handler();

    public static AboutPrayFragment newInstance(String param1, String param2) {
        AboutPrayFragment fragment = new AboutPrayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AboutPrayFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_pray;
    }

    @Override
    protected void initViews() {
        cityView = mContentView.findViewById(R.id.about_city_tv);
        nextPrayView = mContentView.findViewById(R.id.about_next_pray_tv);
        prayTimesView = mContentView.findViewById(R.id.about_pray_times_tv);
        qiblaView = mContentView.findViewById(R.id.about_qibla_iv);
    }

    @Override
    protected void bindEvent() {
        // On the home screen a tap opens the prayer times, or the city choice while no location
        // is saved.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other host activity a tap does nothing. A saved latitude of exactly 0
                // counts as no location, so action 0 is chosen.
                if (getActivity() instanceof AppMainActivity) {
                    ((AppMainActivity) getActivity()).onPermissionAction(AppPreferences.getLat() != 0 ? 3 : 0);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        refreshLocation();
        mPresenter.requestMainInfo();
    }

    /**
     * Shows the saved city and its times for today; called again whenever the city changes.
     */
    public void refreshLocation() {
        // The views do not exist until the page is lazily loaded; loadData calls this again then.
        if (mContentView == null) {
            return;
        }
        // Without a saved city only the prompt is set, and no times are computed.
        if (TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
            cityView.setText(R.string.main_location_set);
            return;
        }
        cityView.setText(AppPreferences.getCityNameNew());
        ArrayList<String> times = PrayTimeCalculator.getPrayTimes(new Date(), mContext);
        String[] names = AppPreferences.copyStringArray(getResources());
        StringBuilder text = new StringBuilder();
        // Stops at the shorter of the two lists: 6 names and 5 times give 5 lines. The trim below
        // removes the last newline.
        for (int i = 0; i < names.length && i < times.size(); i++) {
            text.append(names[i]).append("  ").append(times.get(i)).append('\n');
        }
        prayTimesView.setText(text.toString().trim());
        nextPrayView.setText(AppUtils.getNextPrayerName(mContext));
        // The qibla angle is computed again for the new city.
        if (isResumed()) {
            startCompass();
        }
    }

    private void startCompass() {
        // Stopping first keeps a single updater pending and a single sensor registration, even
        // when both onResume and refreshLocation start the compass.
        stopCompass();
        // Without a usable sensor nothing is posted, and the pointer keeps its last angle.
        if (mPresenter.checkAndRegisterSensor()) {
            compassHandler.post(mPresenter.mCompassViewUpdater);
        }
    }

    private void stopCompass() {
        compassHandler.removeCallbacks(mPresenter.mCompassViewUpdater);
        mPresenter.unRegisterSensor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the page has been lazily loaded, since the presenter's loop needs the
        // views.
        if (mContentView != null) {
            startCompass();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending step and unregisters the sensor, so no compass updates arrive while
        // the page is paused.
        stopCompass();
    }

    @Override
    protected SecondFragment1Presenter getPresenter() {
        return new SecondFragment1Presenter(mContext);
    }

    @Override
    public void success(int requestType, DataBase data, String msg) {
    }

    @Override
    public void fail(int requestType, int code, String errStr) {
        AppLog.log(errStr);
    }

    /**
     * direction is the dial angle and qiblaOffset the angle of the qibla from the top of the
     * screen.
     */
    @Override
    public void updateTfD(float direction, float qiblaOffset, String step) {
        // Only the offset is used; direction and step are ignored here.
        qiblaView.setRotation(qiblaOffset);
    }

    /**
     * Each compass step asks for the next one after the given delay in milliseconds.
     */
    @Override
    public void tipHandler(String delay) {
        // The delay must be a decimal count of milliseconds, so "50" posts again after 50 ms. Text
        // that is not a number makes parseLong throw NumberFormatException.
        compassHandler.postDelayed(mPresenter.mCompassViewUpdater, Long.parseLong(delay));
    }
}
