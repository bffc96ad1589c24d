/*
 * Single-track player. playUri and playPath either toggle the loaded track when the tag is
 * "MUSIC_PAUSE", or load a new source, prepare it asynchronously and leave onPrepared to start it.
 * The playing flag is set when preparation is requested and cleared by completion, stop, a failed
 * source or an unknown error; isPlaying also requires the player to report playback. A partial
 * wake lock with no reference counting is taken for 30 seconds at each start and released on pause
 * and stop. Audio focus is requested on each start and abandoned on permanent loss.
 */
package com.elbedor.muslim.mediaplay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elbedor.muslim.Utils.Constants;

import java.io.IOException;

/**
 * Plays one URI or file at a time, using asynchronous preparation. It broadcasts
 * "elbedor.muslim.mediafinish" when a track ends.
 */
public class MediaPlayService extends Service implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        Constants {

    public MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private PowerManager.WakeLock wakeLock;
    private String tag = "";

    public class MediaPlayBinder extends Binder {
        MediaPlayService getService() {
            return MediaPlayService.this;
        }
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                pauseIfPlaying();
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Means a source was loaded and is wanted, not that audio is running; preparation can still be
     * in progress.
     */
    private boolean playing = false;

    // 正在播放则暂停
    public final boolean pauseIfPlaying() {
        // Returns true only when it actually paused, which lets the toggle branch stop there
        // instead of resuming.
        if (isPlaying()) {
            mediaPlayer.pause();
            // The lock is not reference counted, so one release cancels every earlier acquire.
            wakeLock.release();
            return true;
        }
        return false;
    }

    // 是否正在播放
    public final boolean isPlaying() {
        return playing && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    // 播放网络
    public final void playUri(Uri uri, String tag) {
        // With a track loaded, "MUSIC_PAUSE" toggles: playing audio pauses, paused audio resumes
        // from its current position, and uri is ignored. Any other tag, or no loaded track, loads
        // uri afresh.
        if (playing && tag.equals("MUSIC_PAUSE")) {
            if (pauseIfPlaying())
                return;
            audioManager.requestAudioFocus(MediaPlayService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
            wakeLock.acquire(30000);
        } else {
            prepareUri(uri, tag);
        }
    }

    // 播放本地
    public final void playPath(String path, String tag) {
        if (playing && tag.equals("MUSIC_PAUSE")) {
            if (pauseIfPlaying())
                return;
            audioManager.requestAudioFocus(MediaPlayService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
            wakeLock.acquire(30000);
        } else {
            preparePath(path, tag);
        }
    }

    // 播放网络
    public final void prepareUri(Uri uri, String tag) {
        // A null uri is ignored and leaves the current track and flags unchanged.
        if (uri == null)
            return;

        try {
            this.tag = tag;
            // stopPlayback nulls the player, so a new one is created here on the next load.
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            // reset brings the player back to idle from any state so that setDataSource is
            // accepted.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setOnPreparedListener(MediaPlayService.this);
            mediaPlayer.setOnInfoListener(MediaPlayService.this);
            // Returns at once; onPrepared starts playback later if playing is still true.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(MediaPlayService.this);
            mediaPlayer.setOnErrorListener(MediaPlayService.this);
            playing = true;
        } catch (IOException | IllegalArgumentException e) {
            // A source that cannot be set leaves playing false, so a later "MUSIC_PAUSE" call
            // loads afresh instead of toggling.
            playing = false;
        }
    }

    // 播放本地
    public final void preparePath(String path, String tag) {
        if (path == null)
            return;
        try {
            this.tag = tag;
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(MediaPlayService.this);
            mediaPlayer.setOnInfoListener(MediaPlayService.this);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(MediaPlayService.this);
            mediaPlayer.setOnErrorListener(MediaPlayService.this);
            playing = true;
        } catch (IOException | IllegalArgumentException e) {
            playing = false;
        }
    }

    /**
     * The player is released and nulled, so the next play call builds a new one through the
     * prepare methods.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        wakeLock.release();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Only permanent focus loss pauses and gives up focus; transient losses and focus
            // gains are ignored.
            case AudioManager.AUDIOFOCUS_LOSS:
                pauseIfPlaying();
                audioManager.abandonAudioFocus(this);
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clears the flag so the next "MUSIC_PAUSE" call reloads, then broadcasts the finish
        // action through the application context.
        playing = false;
        Intent musicIntent = new Intent();
        musicIntent.setAction("elbedor.muslim.mediafinish");
        getApplicationContext().sendBroadcast(musicIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        telephonyManager.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
        mediaPlayer = new MediaPlayer();
        // Makes the player hold its own partial wake lock while playing, separate from the
        // 30-second lock below.
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MediaPlayService.class.getName());
        // Turns off reference counting so the single releases in pause and stop undo any number of
        // acquires.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null)
            audioManager.abandonAudioFocus(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // For an unknown error the player is replaced by a fresh one with its wake mode
            // restored, and returning true marks the error as handled, so MediaPlayer does not
            // call onCompletion. Other error codes return false, so onCompletion still runs and
            // the finish broadcast is sent.
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                playing = false;
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                return true;
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // playing false here means the track was given up while preparing, so it is not started.
        if (playing) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.start();
            wakeLock.acquire(30000);
        }
        tag.equalsIgnoreCase("pray");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String operation = intent.getStringExtra("intent_notification_operation");
            TextUtils.isEmpty(operation);
            String operation1 = intent.getStringExtra("intent_notification_operation_fm");
            TextUtils.isEmpty(operation1);
            String operation2 = intent.getStringExtra("intent_notification_operation__prayer_time");
            TextUtils.isEmpty(operation2);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Handed to clients in onBind; MediaPlayController casts it to reach this instance.
     */
    private final IBinder binder = new MediaPlayBinder();
}
