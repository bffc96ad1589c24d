/*
 * Robolectric tests for verse recitation through LocalService. The first test taps play on a verse
 * in ReadActivity, then expects the audio file to be downloaded, the service to be playing, and
 * notification 12 to show "sura:aya". A close broadcast to MediaReceiver must then stop playback
 * and remove that notification. The second test plays a chapter directly on a created service and
 * expects destroying the service to cancel the notification too. ShadowMediaPlayer is given a
 * 60000 ms duration for every source so that the shadow player can prepare and play.
 */
package com.elbedor.muslim.quran;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.mediaplay.LocalService;
import com.elbedor.muslim.mediaplay.MediaReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {

    @Test
    public void playDownloadsTheVerseShowsTheNotificationAndCloseStops() throws Exception {
        TestApp.prepare();
        AppPreferences.setCurrentReader("Alafasy");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The file name is the sura followed by the aya padded to three digits, so sura 112, aya 3
        // gives 112003.mp3. Deleting the file first makes its later existence prove that play
        // downloaded it.
        File audio = new File(ContentDownloader.quranDir + "Alafasy/112003.mp3");
        audio.delete();
        LocalService service = Robolectric.setupService(LocalService.class);
        // Installs this service instance on the application, so the read screen's play button
        // drives the service the test inspects.
        MuslimApplication.getInstance().localService = service;

        Intent intent = new Intent().putExtra("EXTRA_SURA", 112).putExtra("EXTRA_AYA", 3);
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        RecyclerView list = read.findViewById(R.id.scroll);
        ReadTest.row(list, 3).findViewById(R.id.linear_button_play).performClick();
        TestApp.idle();

        assertTrue(audio.exists());
        assertTrue(service.isPlaying());
        assertEquals(112, service.chapterNumber);
        NotificationManager manager = (NotificationManager) read.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12);
        assertNotNull(notification);
        // Inflates the notification's RemoteViews so its description text can be read as "112:3".
        View shown = notification.contentView.apply(read.getApplicationContext(), null);
        assertEquals("112:3", ((TextView) shown.findViewById(R.id.txtDescription)).getText().toString());

        // the notification's close button
        new MediaReceiver().onReceive(read, new Intent("close_btn"));
        // Gives the close handling 200 ms of main looper time before playback and the notification
        // are checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(service.isPlaying());
        assertNull(shadowOf(manager).getNotification(12));
    }

    @Test
    public void stoppedServiceTakesItsNotificationAlong() throws Exception {
        TestApp.prepare();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<LocalService> controller = Robolectric.buildService(LocalService.class).create();
        LocalService service = controller.get();
        // The service is only created, never started, and plays sura 112 from aya 3.
        service.playChapter(true, QuranDataHelper.getInstance().getVerses(112), 3, 112);
        TestApp.idle();
        // The notification is checked while playback is paused, so it must still be present before
        // destroy.
        service.setPaused(true);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(12));

        controller.destroy();
        assertNull(shadowOf(manager).getNotification(12));
    }
}
