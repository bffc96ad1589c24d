/*
 * Turns notification button actions into playback requests. The close, play and next actions
 * become SendAction control broadcasts handled by LocalService's control receiver. The content
 * action opens ReadActivity with the NOTIFICATIONJUMP extra when the playback service is bound.
 * Otherwise it starts LogoActivity and cancels notification 12.
 */
package com.elbedor.muslim.mediaplay;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elbedor.muslim.LogoActivity;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.quran.ReadActivity;

public class MediaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("close_btn")){
            SendAction.sendServiceControl(SendAction.ServiceControl.CLOSE);
        }
        if(intent.getAction().equals("play_btn")){
            // The play button sends a toggle request that LocalService maps to pause or resume
            // from its current state.
            SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE_CONTINE);
        }
        if(intent.getAction().equals("next_btn")){
            //播放下一个
            SendAction.sendServiceControl(SendAction.ServiceControl.NEXT);
        }
        if(intent.getAction().equals("intent_btn")){
            // With no bound service the app is started from its first screen, and the
            // notification, which now has no service behind it, is removed.
            if(!AppUtils.isServiceBound()){
                Intent intent_st = new Intent(context, LogoActivity.class);
                // A receiver context has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent_st.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_st);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(12);
            }else{
                Intent test = new Intent();
                test.setClass(context, ReadActivity.class);
                test.putExtra("NOTIFICATIONJUMP", true);
                test.setComponent(new ComponentName(context.getPackageName(), ReadActivity.class.getName()));
                test.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(test);
            }
      } 
    }
}
