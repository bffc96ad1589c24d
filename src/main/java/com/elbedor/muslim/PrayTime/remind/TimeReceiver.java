/*
 * Handles three broadcast actions. "CLICK" dismisses notification 11 and brings the prayer time
 * screen to the front. "CANCEL" only dismisses it. The reminder action works out today's prayer
 * times and picks an index with PrayListAdapter.findTodayIndex. It then loads that prayer's saved
 * sound and posts a notification with the prayer's name and time, holding a screen wake lock while
 * it does so.
 */
package com.elbedor.muslim.PrayTime.remind;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;

import com.elbedor.muslim.Entity.PrayTimeEntity;
import com.elbedor.muslim.PrayTime.PrayListAdapter;
import com.elbedor.muslim.PrayTime.PrayTimeActivity;
import com.elbedor.muslim.PrayTime.PrayTimeMedia.MediaSettingActivity;
import com.elbedor.muslim.PrayTime.PrayTimeCalculator;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.NotificationHelper;

import java.util.ArrayList;
import java.util.Date;

public class TimeReceiver extends BroadcastReceiver implements Constants {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("CLICK")) {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 11 is the notification these two actions dismiss; the same number appears in
                // both branches and must stay in step with the id used when posting.
                notificationManager.cancel(11);
                Intent playIntent = new Intent(context, PrayTimeActivity.class);
                // A receiver has no task of its own, so NEW_TASK is needed to start an activity;
                // CLEAR_TOP reuses an existing PrayTimeActivity instead of stacking another.
                playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(playIntent);
            } else if (intent.getAction().equals("CANCEL")) {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(11);
            } else if (intent.getAction().equals("com.elbedor.service.RemindService")) {
                ArrayList<String> times = PrayTimeCalculator.getPrayTimes(new Date(), context);
                int index = PrayListAdapter.findTodayIndex(times);
                // No notification is posted when the index is -1 or 1, or when no city name is
                // stored.
                if (index == -1 || index == 1 || TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
                    return;
                }
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The lock turns the screen on dimly while the notification is posted; it has no
                // timeout, so it is held until the release call below.
                WakeLock screenLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                screenLock.acquire();
                SharedPreferences preference = context.getSharedPreferences("PREFERENCE_HIMUSILIN", 0);
                // Media settings are stored per prayer under the index as a string key, for
                // example "3"; the empty default is what loadEntity receives when nothing was
                // saved.
                String mediaPathArray = preference.getString(Integer.toString(index), "");
                PrayTimeEntity entity = MediaSettingActivity.loadEntity(context.getResources(),
                        mediaPathArray, index);
                String[] name = AppPreferences.copyStringArray(context.getResources());
                PrayListAdapter.timeFormat().setTimeZone(AppPreferences.getTimeZone());
                String date = times.get(index);
                // name and times are both read at the same index, so the order of the string array
                // must match the order of the computed times.
                NotificationHelper.showNotification(context,
                        context.getResources().getString(R.string.noti_prayer_time),
                        name[index] + " " + date, entity.soundLocation);
                screenLock.release();
            }
        }
    }
}
