/*
 * Plays Quran verse audio one file at a time, walking a verse playlist and rolling into the next
 * chapter when one ends. playChapter installs the playlist, start index and chapter number, then
 * play() maps the index to a verse and builds its file path under ContentDownloader.quranDir. If
 * the file is present it starts at once; otherwise it is downloaded first and started from the
 * download callback. Each track completion calls playNext, so playlist, position and chapterNumber
 * are state advanced by that loop. Pause, next and close requests arrive as broadcasts posted by
 * SendAction, and updateNotification refreshes notification 12 and the read screen after playback
 * changes.
 */
package com.elbedor.muslim.mediaplay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Quran;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.AudioFileNames;
import com.elbedor.muslim.Utils.NotificationHelper;
import com.elbedor.muslim.config.ContentDownloader;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Bound service that plays verse audio from playlist. It is driven by binder calls and by
 * "com.elbedor.muslim.widget.control" broadcasts.
 */
public class LocalService extends Service{
  /**
   * Returned from onBind; its getService gives bound clients direct access to this instance and
   * its public fields.
   */
  private LocalBinder binder = new LocalBinder();
  public MediaPlayer mediaPlayer;
  private PowerManager.WakeLock wakeLock;
  private AudioManager audioManager;
  /**
   * File that play() last chose; startPlayer reads it, including from the download callback.
   */
  public String currentPath;
  public List<Quran> playlist;
  /**
   * Index into playlist whose meaning depends on the chapter and on the first entry; see play()
   * and verseDescription.
   */
  public int position;
  public int chapterNumber;
  private NotificationManager notificationManager;

  public class LocalBinder extends Binder {
    public LocalService getService() {
      return LocalService.this;
    }
  }

  /**
   * 是否正在播放
   */
  public boolean isPlaying(){
    // mediaPlayer is created in onCreate, so this reports false only before then, letting callers
    // ask before the player exists.
    if( mediaPlayer != null ){
      return mediaPlayer.isPlaying();
    }
    return false;
  }

  /**
   * Requires onCreate to have run, since mediaPlayer is used without a null check; the
   * notification is then refreshed so its play/pause icon follows the new state.
   */
  public void setPaused(boolean isPause) {
    if (isPause) {
      mediaPlayer.pause();
    } else {
      mediaPlayer.start();
    }

    refreshNotification();
  }


  public void playNext(){
    if( playlist == null )
      return;
    // Within the list the index just advances. At the end, for example at position 7 of an 8-entry
    // list, the next chapter is loaded instead.
    if( position < playlist.size()-1 ){
      position++;
      play();
    }else{
      Vector<Quran> verseList = QuranDataHelper.getInstance().getVerses(chapterNumber + 1);
      // Nothing returned for the next chapter ends the loop with a pause request rather than a new
      // chapter.
      if(verseList == null || verseList.size() == 0){
        SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE);
        return;
      }
      // Tells the read screen to move to the next chapter before its audio starts.
      SendAction.sendReadUpdate(SendAction.ReadUpdate.NEXTCHAPTER);
      // showLongStop is true, so playChapter may prepend the chapter's opening entry and playback
      // starts at index 0.
      playChapter(true, verseList, 0, chapterNumber + 1);
    }
  }

  public void play() {
    // Without mounted external storage no audio file can be read or saved, so playback is paused
    // instead.
    if (!AppUtils.isExternalStorageMounted()) {
      SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE);
      return;
    }

    if( playlist == null )
      return;

    Quran quran = new Quran();
    // && binds tighter than ||, so this means chapter 1 past index 0, or any index in chapter 9;
    // both use position directly, as in chapter 9 position 0 playing playlist.get(0).
    if( chapterNumber == 1 && position != 0 || chapterNumber == 9 ){
      quran = playlist.get(position);
      currentPath = ContentDownloader.quranDir + AudioFileNames.getFileName(quran);
    }else if( chapterNumber != 1 && position != 0 ){
      // 列表首项为章首（aya 0）时下标不偏移
      if( playlist.get(0).getAya() == 0 ){
        quran = playlist.get(position);
        currentPath = ContentDownloader.quranDir + AudioFileNames.getFileName(quran);
      }else{
        // Index 0 stands for the opening file here, so verses shift down by one: position 3 plays
        // playlist.get(2).
        quran = playlist.get(position-1);
        currentPath = ContentDownloader.quranDir+ AudioFileNames.getFileName(quran);
      }
    }else{
      // Reached for position 0 in any chapter except 9, for example chapter 2 position 0. It plays
      // the shared first-verse file, and sura 1 aya 1 names the remote file if that file must be
      // downloaded.
      quran.setSura(1);
      quran.setAya(1);
      currentPath = ContentDownloader.quranDir+ AudioFileNames.getFirstVerseFileName();
    }
    ContentDownloader.getInstance().clearDownloads();
    File file = new File(currentPath);
    if( !file.exists() ){
      // The read screen shows a waiting state, and the downloading flag makes PAUSE_CONTINE
      // requests ignored until the callback clears it.
      SendAction.sendReadUpdate(SendAction.ReadUpdate.WAITING);
      downloading = true;
      ContentDownloader.getInstance().download(
              0,
              AppPreferences.getCurrentReader() + File.separator + AudioFileNames.formatNumber(quran.getSura()) + AudioFileNames.formatNumber(quran.getAya())
                      + ".mp3",
              new Listener<Void>() {

                @Override
                public void onError(NetroidError error) {
                  super.onError(error);
                  // A failed download clears the flag, refreshes the notification and tells the
                  // user, leaving playback stopped.
                  downloading = false;
                  updateNotification();
                  Toast.makeText(MuslimApplication.getAppContext(), getString(R.string.downloadfailcheck), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgressChange(long fileSize, long downloadedSize) {
                  super.onProgressChange(fileSize, downloadedSize);
                }

                @Override
                public void onSuccess(Void response) {
                  try {
                    downloading = false;
                    // Playback starts on currentPath once the download reports success; any
                    // exception from the player is only logged.
                    startPlayer();
                    updateNotification();
                  } catch (Exception e) {
                    Log.e("MediaLocalService", "ERROR IN PLAY()");
                  }
                }
              });
    }else{
      try {
        downloading = false;
        startPlayer();
        updateNotification();
      } catch (Exception e) {
        Log.e("MediaLocalService", "ERROR IN PLAY()");
      }
    }
  }

  /**
   * Sets suraName for the notification, then installs the list and indexes before play(), which
   * reads them. With showLongStop, and for chapters other than 1 and 9, an aya 0 entry is inserted
   * at the front of the caller's own list, so a 5-verse list becomes 6 entries and play() maps
   * position without the shift.
   */
  public void playChapter(boolean showLongStop, List<Quran> quranList, int position, int chapterNumber){
    suraName = QuranDataHelper.getInstance().getChapter(chapterNumber).getName_en();
    if( showLongStop ){
			if( chapterNumber != 1 && chapterNumber != 9 ){
      	Quran quran = new Quran();
      	quran.setSura(chapterNumber);
      	quran.setAya(0);
      	quranList.add(0, quran);
			}
    }

    playlist = quranList;
    this.position = position;
    this.chapterNumber = chapterNumber;
    play();
  }

  @Override public IBinder onBind(Intent intent){
    Log.v("MediaLocalService", "OnBind");
    return binder;
  }

  @Override public int onStartCommand(final Intent intent, int flags, int startId) {
    // The service is not restarted after the system kills it; its lifetime follows binding.
    return START_NOT_STICKY;
  }

  /**
   * True from the start of a download until its callback or a direct start clears it.
   */
  public boolean downloading = false;

  public BroadcastReceiver controlReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      //媒体Service不存在时不处理消息
      if(MuslimApplication.getInstance().localService == null)
        return;

      if(intent.getAction().equals("com.elbedor.muslim.widget.control")){
        SendAction.ServiceControl action = (SendAction.ServiceControl)intent.getExtras().getSerializable("action");
        // PRE has no case here and falls into default, so it is ignored.
        switch (action) {
          case PLAYNEW:
            play();
            break;
          case NEXT:
            playNext();
            break;
          case PAUSE:
            setPaused(true);
            break;
          case PAUSE_CONTINE:
            // While a file is downloading the toggle is ignored, and playback starts from the
            // download callback instead.
            if( !downloading )
              setPaused(mediaPlayer.isPlaying() ? true : false);
            break;
          case CLOSE:
            setPaused(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(12);
            // Dropping the object makes the next updateNotification build a new notification
            // instead of rewriting the cancelled one.
            notification = null;
            break;
          default:
            break;
        }
      }
    }
  };

  private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
        if (intent.hasExtra("state")) {
          // State 0 means the headset was unplugged; playback is paused through a broadcast, which
          // SendAction delivers after its 150 ms delay.
          if (intent.getIntExtra("state", 0) == 0) {
            if (mediaPlayer.isPlaying()) {
              SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE);
            }
          }
        }
      }
    }
  };

  private PhoneStateListener phoneStateListener = new PhoneStateListener() {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      // Only a ringing call pauses; no other call state resumes playback.
      if (state == TelephonyManager.CALL_STATE_RINGING) {
        setPaused(true);
      }
      super.onCallStateChanged(state, incomingNumber);
    }

  };

  @Override
  public void onCreate() {
    Log.v("MediaLocalService","Service Creating");
    PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
    // A partial wake lock held for the whole service lifetime keeps the CPU running during
    // screen-off playback; onDestroy releases it.
    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Service");
    wakeLock.acquire();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.elbedor.muslim.widget.control");
    // The control receiver stays registered until onDestroy, so broadcasts act on this instance
    // for as long as it exists.
    registerReceiver(controlReceiver, intentFilter);

    TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Service.TELEPHONY_SERVICE);
    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);

    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        // Each finished track advances the playlist, which keeps continuous playback going across
        // verses and chapters.
        playNext();
      }
    });

    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    int maxVolume = getMaxVolume();

    IntentFilter headsetFilter = new IntentFilter();
    headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    registerReceiver(headsetReceiver, headsetFilter);
    Log.v("MediaLocalService","Service Created");
  }

  private int getMaxVolume(){
    return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Built lazily by updateNotification and cleared by CLOSE.
   */
  private Notification notification;

  private void refreshNotification() {
    updateNotification();
  }

  private String suraName = "";

  /**
   * With no notification object yet, one is built through NotificationHelper. Otherwise its
   * RemoteViews get the icon, sura name and verse text and are reposted under id 12. Both paths do
   * nothing until playChapter has set suraName, and the read screen gets an UPDATE broadcast
   * either way.
   */
  private void updateNotification() {
    if( notification == null ){
      if(!TextUtils.isEmpty(suraName)){
        // The button shows play while paused and pause while playing.
        int imageId = !isPlaying() ? R.drawable.ic_play_notific : R.drawable.ic_pause_notific;
        notification = NotificationHelper.buildMediaNotification(suraName, verseDescription(), imageId);
      }
    }else {
      if(!TextUtils.isEmpty(suraName)){
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

				int imageId = !isPlaying() ? R.drawable.ic_play_notific : R.drawable.ic_pause_notific;
				RemoteViews contentView = notification.contentView;
        contentView.setImageViewResource(R.id.media_play, imageId);
        contentView.setTextViewText(R.id.txtSura, suraName);
				contentView.setTextViewText(R.id.txtDescription, verseDescription());
				notificationManager.notify(12, notification);
			}
		}
		SendAction.sendReadUpdate(SendAction.ReadUpdate.UPDATE);
	}

	/**
	 * Matches play()'s index mapping. Chapter 1 position 2 gives "1:3", chapter 2 position 0 gives
	 * "2", and chapter 2 position 3 gives "2:3".
	 */
	private String verseDescription() {
		if (chapterNumber == 1 || chapterNumber == 9) {
			return chapterNumber + ":" + (position + 1);
		} else {
			if (position == 0) {
				return Integer.toString(chapterNumber);
			} else {
				return chapterNumber + ":" + position;
			}
		}
	}

	private void cancelNotification() {
		notificationManager.cancel(12);
	}

	private void startPlayer() throws IOException{
		// reset returns the player to the idle state, the only state in which setDataSource is
		// accepted. prepare() then blocks the calling thread until the file is ready, and
		// IOException goes back to play(), which logs it.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(currentPath);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	@Override
	public void onDestroy() {
		// Teardown order: the notification is refreshed then cancelled, the wake lock released,
		// the player stopped and released, and the call listener and both receivers removed.
		super.onDestroy();
		refreshNotification();
		cancelNotification();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		mediaPlayer.stop();
		mediaPlayer.release();

		TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Service.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		unregisterReceiver(controlReceiver);
		unregisterReceiver(headsetReceiver);

		Log.v("MediaLocalService","Service Destory");
	}
}
