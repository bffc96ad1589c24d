/*
 * Receives Firebase Cloud Messaging pushes, logs the sender and any data payload, and turns a
 * notification payload into a local system notification. Data-only messages are only logged and
 * show nothing. showNotification looks up the system NotificationManager on each call, registers
 * the channel where the platform needs one, and posts the built notification.
 */
package com.elbedor.muslim.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel id shared by the channel registration and the builder, so both refer to the same
     * channel on Android O and later.
     */
    private static final String CHANNEL_ID = "push_messages";

    /**
     * Reassigned on every showNotification call rather than cached once.
     */
    private NotificationManager notificationManager;

    private void showNotification(String title, String message) {

        notificationManager = (NotificationManager) MuslimApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. Re-creating a channel with an existing
        // id does not add a second channel, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MuslimApplication.getAppContext(), CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setNumber(2);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_white);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification = notificationBuilder.build();
        // The fixed id 1 means each new push replaces the one already shown instead of adding
        // another entry.
        notificationManager.notify(1, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingServiceFMS", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MessagingServiceFMS", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MessagingServiceFMS", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // getTitle() becomes the title and getBody() the text.
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }


}
