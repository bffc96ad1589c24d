/*
 * Stops the ringtone held in NotificationHelper.currentRingtone when the delete action arrives;
 * any other intent, or no ringtone, does nothing.
 */
package com.elbedor.muslim.PrayTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

import com.elbedor.muslim.Utils.NotificationHelper;

/**
 * Receives the delete intent of the prayer notification: swiping it away stops the adhan that
 * NotificationHelper started for it.
 */
public class DeleteNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored; the action string must match the one put
        // on the notification's delete intent exactly.
        if (intent != null && "android.intent.action.DEL_NOTIFICATION".equals(intent.getAction())) {
            Ringtone ringtone = NotificationHelper.currentRingtone;
            if (ringtone != null) {
                ringtone.stop();
            }
        }
    }
}
