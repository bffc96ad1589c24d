/*
 * Robolectric tests that walk the media screens in turn. The radio list shares a station and opens
 * the player, which finishes once the stream ends. The video list leads through a channel page to
 * a WebView page that can be shared. A push message becomes notification 1. Robolectric records
 * but does not launch started activities, so each step builds the next activity from the Intent
 * the previous one started. ShadowMediaPlayer is given the stream's length so the player's end can
 * be timed on the main looper.
 */
package com.elbedor.muslim.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.push.MyFirebaseMessagingService;
import com.elbedor.muslim.radio.PlayerActivity;
import com.elbedor.muslim.radio.RadioActivity;
import com.elbedor.muslim.video.VideoActivity;
import com.elbedor.muslim.video.VideoListActivity;
import com.elbedor.muslim.video.VideoSubListActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Before
    public void setUp() throws Exception {
        TestApp.prepare();
    }

    @Test
    public void radioStationPlaysUntilItsStreamEnds() throws Exception {
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        TestApp.idle();
        RecyclerView list = radio.findViewById(R.id.rv);
        // The list must hold exactly three stations, and row 0 must be the one whose share text
        // names Radio Rodja.
        assertEquals(3, list.getAdapter().getItemCount());
        PrayerRequestTest.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share).performClick();
        // The started Intent wraps the share Intent in EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner one.
        Intent share = shadowOf(radio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Radio Rodja"));
        // Clicking the row itself, not its share button, starts the player; getNextStartedActivity
        // hands out started intents in order, and the share Intent was already taken above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent play = shadowOf(radio).getNextStartedActivity();
        assertEquals("Radio Rodja", play.getStringExtra("title"));
        // MediaInfo(1000, 0) gives the stream 1000 ms of duration and no preparation delay, so
        // once playing it ends one second later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestApp.context(), play.getData()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // At 500 ms the stream is still playing, so the player has to stay open.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(player.isFinishing());
        // Another second takes the clock past the 1000 ms end, which must finish the player.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoChannelOpensItsVideoPage() throws Exception {
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        TestApp.idle();
        RecyclerView list = videos.findViewById(R.id.recyclerview);
        // Header "live", two live channels, header "documentary", one channel.
        assertEquals(5, list.getAdapter().getItemCount());
        PrayerRequestTest.layOut(list);
        // Position 4 is the one documentary channel: header 0, live rows 1 and 2, header 3,
        // channel 4.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();

        // The channel page is started for a result, so its Intent sits in the for-result queue,
        // not the plain one.
        Intent sub = shadowOf(videos).getNextStartedActivityForResult().intent;
        VideoSubListActivity channel = Robolectric.buildActivity(VideoSubListActivity.class, sub).setup().get();
        RecyclerView singles = channel.findViewById(R.id.recyclerview);
        PrayerRequestTest.layOut(singles);
        singles.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent page = shadowOf(channel).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, page).setup().get();
        // The test finds the WebView as the first child of the container view.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) video.findViewById(R.id.container)).getChildAt(0);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // The url must be on the loopback address with a port, so nothing is fetched from outside
        // the test machine.
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:"));
        video.findViewById(R.id.imageView3).performClick();
        Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected share text is the subtitle, or the title when the subtitle is empty; a
        // missing subtitle extra gives null and would throw on isEmpty().
        String shared = page.getStringExtra("subtitle").isEmpty() ? page.getStringExtra("title") : page.getStringExtra("subtitle");
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(shared));
    }

    @Test
    public void pushMessageShowsNotificationOne() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        // gcm.n.title and gcm.n.body are the keys from which RemoteMessage builds its notification
        // title and body.
        data.putString("gcm.n.title", "Ramadan");
        data.putString("gcm.n.body", "Ramadan starts tomorrow");
        // Built through Robolectric so the service's onCreate runs, then handed the message
        // directly rather than through Firebase delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) TestApp.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must be posted with id 1; for any other id the shadow returns null and
        // the next line fails.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Ramadan", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ramadan starts tomorrow", notification.extras.getString(Notification.EXTRA_TEXT));
        // Android 8 and later show only notifications of a channel that exists
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }
}
