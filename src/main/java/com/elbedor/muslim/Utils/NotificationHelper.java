/*
 * Builds and posts the app's two kinds of notification: a media-control notification with play and
 * close buttons under id 12, and a prayer-time alert under id 11 that can play a downloaded sound
 * file. Both route their button and delete events to broadcast receivers and open an activity when
 * tapped. On Android O and later each path first creates a notification channel, and the alert
 * path picks between a sounding channel and a silent one. On older versions the sound is set on
 * the notification itself. The static currentRingtone is shared across alert calls, so a new
 * custom sound stops the previous one.
 */
package com.elbedor.muslim.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.PrayTime.DeleteNotificationBroadcastReceiver;
import com.elbedor.muslim.PrayTime.PrayTimeActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.mediaplay.MediaReceiver;
import com.elbedor.muslim.quran.ReadActivity;

import java.io.File;

public class NotificationHelper implements Constants {
	/**
	 * Last ringtone started from a downloaded sound file, kept so the next alert can stop it
	 * before playing another.
	 */
	public static Ringtone currentRingtone = null;
	/**
	 * Sound names indexed by the sound_id passed to showNotification, read once at class load from
	 * the application context; each name is appended to ContentDownloader.soundDir to form a file
	 * path.
	 */
	private static String[] soundNames = MuslimApplication.getAppContext().getResources().getStringArray(R.array.sound_list);

	/**
	 * Posting again under id 12 replaces the shown notification, so calling this again with
	 * another icId or title updates it in place; the built notification is also returned to the
	 * caller.
	 */
	public static Notification buildMediaNotification(String title, String subTitle, int icId) {
		Context context = MuslimApplication.getAppContext();
		Intent delIntent = new Intent(context, MediaReceiver.class);
		delIntent.setAction("close_btn");
		// The delete and close intents share the action "close_btn", the target and request code
		// 0, so Android resolves them to the same PendingIntent, and swiping away reaches
		// MediaReceiver just as tapping close does. The play intent differs only by action, which
		// is enough to keep it a separate PendingIntent.
		PendingIntent delPending = PendingIntent.getBroadcast(context, 0, delIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent playIntent = new Intent(context, MediaReceiver.class);
		playIntent.setAction("play_btn");
		PendingIntent playPending = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent closeIntent = new Intent(context, MediaReceiver.class);
		closeIntent.setAction("close_btn");
		PendingIntent closePending = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent intent = new Intent(context, ReadActivity.class);
		intent.setAction("intent_btn");
		// The extra tells ReadActivity it was opened from this notification;
		// FLAG_ACTIVITY_NEW_TASK is needed because the start does not come from an activity.
		intent.putExtra("NOTIFICATIONJUMP", true);
		intent.setComponent(new ComponentName(context.getPackageName(), ReadActivity.class.getName()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent intentPending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.view_notification);
		contentView.setImageViewResource(R.id.media_play, icId);
		contentView.setTextViewText(R.id.txtSura, title);
		contentView.setTextViewText(R.id.txtDescription, subTitle);
		contentView.setOnClickPendingIntent(R.id.media_play, playPending);
		contentView.setOnClickPendingIntent(R.id.close_notification, closePending);
		// One grey tint is applied to both texts and both icon buttons through RemoteViews
		// reflection calls.
		int color = Color.parseColor("#9E9E9E");
		contentView.setInt(R.id.txtSura, "setTextColor", color);
		contentView.setInt(R.id.txtDescription, "setTextColor", color);
		contentView.setInt(R.id.media_play, "setColorFilter", color);
		contentView.setInt(R.id.close_notification, "setColorFilter", color);

		Notification.Builder builder;
		// From O on, a notification without a channel is not shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Low importance keeps the media notification silent. Recreating a channel that
			// already exists does not reset the user's changes to it.
			NotificationChannel channel = new NotificationChannel("media", "media", NotificationManager.IMPORTANCE_LOW);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			builder = new Notification.Builder(context, "media");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setContent(contentView);
		builder.setSmallIcon(R.drawable.mo);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.play));
		builder.setContentIntent(intentPending);;
		// Tapping opens the reader but leaves the notification in place.
		builder.setAutoCancel(false);
		builder.setDeleteIntent(delPending);
		Notification n = builder.build();
		NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		m.notify(12, n);
		return n;
	}

	/**
	 * sound_id selects the alert sound. A value of 0 is silent and 1 is the system default sound.
	 * Any higher value plays soundNames[sound_id] from ContentDownloader.soundDir, and falls back
	 * to the system sound when that file is missing or playback setup throws. For example,
	 * sound_id 3 with no downloaded file posts on the "sound" channel.
	 */
	public static void showNotification(Context context, String title, String text, int sound_id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// This initial value is overwritten by every branch of the switch below.
			boolean isSystemBeep = (sound_id == 0);
			switch (sound_id) {
				case 0:
					isSystemBeep = false;
					break;
				case 1:
					isSystemBeep = true;
					break;
				default:
					String soundFilePath = ContentDownloader.soundDir + soundNames[sound_id];
					try {
						File f = new File(soundFilePath);
						if (f.exists()) {
							Uri uri = FileProvider.getUriForFile(context, "com.elbedor.muslim.fileProvider", new File(soundFilePath));
							// Stopping the previous ringtone first keeps two alert sounds from
							// overlapping.
							if (currentRingtone == null) {
								currentRingtone = RingtoneManager.getRingtone(context, uri);
							} else {
								currentRingtone.stop();
								currentRingtone = RingtoneManager.getRingtone(context, uri);
							}
							currentRingtone.play();
							isSystemBeep = false;
						} else {
							isSystemBeep = true;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						isSystemBeep = true;
					}
					break;
			}
			// From O on, the sound belongs to the channel and not to the notification, so a
			// default-sound channel and a silent one exist side by side. When a custom file is
			// already playing, the silent channel avoids a second sound.
			if (isSystemBeep) {
				NotificationChannel mChannel = new NotificationChannel("sound", "notification", NotificationManager.IMPORTANCE_HIGH);
				mChannel.setDescription("notification");
				mChannel.enableLights(true);
				mChannel.setLightColor(Color.RED);
				mChannel.enableVibration(true);
				nm.createNotificationChannel(mChannel);
			} else {
				NotificationChannel mChannel = new NotificationChannel("nosound", "notification", NotificationManager.IMPORTANCE_HIGH);
				mChannel.setDescription("notification");
				mChannel.enableLights(true);
				mChannel.setLightColor(Color.RED);
				mChannel.setSound(null, null);
				mChannel.enableVibration(false);
				// A single-zero pattern together with disabled vibration keeps this channel from
				// vibrating.
				mChannel.setVibrationPattern(new long[]{0});
				nm.createNotificationChannel(mChannel);
			}
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, isSystemBeep? "sound": "nosound");
			mBuilder.setContentTitle(title);
			mBuilder.setContentText(text);
			mBuilder.setAutoCancel(true);
			mBuilder.setSmallIcon(R.drawable.mo);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.play));

			Intent ni = new Intent(context, PrayTimeActivity.class);
			ni.putExtra("NOTIFICATION", true);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntent(ni);
			// Android S and later require an explicit mutability flag. FLAG_UPDATE_CURRENT
			// refreshes the NOTIFICATION extra on an existing PendingIntent.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			mBuilder.setContentIntent(resultPendingIntent);
			Intent intent = new Intent(context, DeleteNotificationBroadcastReceiver.class);
			intent.setAction("android.intent.action.DEL_NOTIFICATION");
			PendingIntent deletePI = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			mBuilder.setDeleteIntent(deletePI);

			Notification notification = mBuilder.build();
			// Reusing id 11 makes each new alert replace the previous one instead of stacking.
			nm.notify(11, notification);
		} else {
			// Before O there are no channels, so the sound is decided after building, through
			// notification.defaults.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setContentTitle(title);
			mBuilder.setContentText(text);
			mBuilder.setAutoCancel(true);
			mBuilder.setSmallIcon(R.drawable.mo);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.play));

			boolean isSystemBeep = (sound_id == 0);
			switch (sound_id) {
				case 0:
					isSystemBeep = false;
					break;
				case 1:
					isSystemBeep = true;
					break;
				default:
					String soundFilePath = ContentDownloader.soundDir + soundNames[sound_id];
					try {
						File f = new File(soundFilePath);
						if (f.exists()) {
							Uri uri = null;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								uri = FileProvider.getUriForFile(context, "com.elbedor.muslim.fileProvider", new File(soundFilePath));
							} else {
								uri = Uri.fromFile(new File(soundFilePath));
							}
							if (currentRingtone == null) {
								currentRingtone = RingtoneManager.getRingtone(context, uri);
							} else {
								currentRingtone.stop();
								currentRingtone = RingtoneManager.getRingtone(context, uri);
							}
							currentRingtone.play();
							isSystemBeep = false;
						} else {
							isSystemBeep = true;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						isSystemBeep = true;
					}
					break;
			}
			Intent ni = new Intent(context, PrayTimeActivity.class);
			ni.putExtra("NOTIFICATION", true);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntent(ni);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			mBuilder.setContentIntent(resultPendingIntent);
			Intent intent = new Intent(context, DeleteNotificationBroadcastReceiver.class);
			intent.setAction("android.intent.action.DEL_NOTIFICATION");
			PendingIntent deletePI = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			mBuilder.setDeleteIntent(deletePI);

			Notification notification = mBuilder.build();
			// Only the system-sound case gets DEFAULT_SOUND. A custom file is already playing
			// through currentRingtone, and sound_id 0 stays silent.
			if (isSystemBeep) {
				notification.defaults = Notification.DEFAULT_SOUND;
			}

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(11, notification);
		}
	}
}
