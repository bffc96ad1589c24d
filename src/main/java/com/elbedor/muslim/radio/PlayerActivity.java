/*
 * Plays the stream URI from the launching intent with ExoPlayer. onCreate builds the data source
 * factory and handler, installs a shared cookie manager as the process default and calls
 * initializePlayer, which creates the player on first use and prepares a media source picked by
 * content type. releasePlayer saves play-when-ready, window and position into fields that
 * initializePlayer restores, and resetResumePosition clears them so playback starts at the default
 * position. A new intent tears the player down and starts over, and ended playback or a denied
 * storage permission finishes the activity.
 */
package com.elbedor.muslim.radio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.view.ToastHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * An activity that plays the media stream given as the intent data.
 */
public class PlayerActivity extends Activity
    implements Player.EventListener {

  /**
   * Shared by the adaptive track selection factory and by data source factories built with min set
   * to true.
   */
  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
  private static final CookieManager COOKIE_MANAGER;

  static {
    COOKIE_MANAGER = new CookieManager();
    // ACCEPT_ORIGINAL_SERVER keeps only cookies set by the server the request went to.
    COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  private Handler handler;
  private SimpleExoPlayerView playerView;
  
  private DataSource.Factory dataSourceFactory;
  private SimpleExoPlayer player;
  private DefaultTrackSelector trackSelector;
  private TrackGroupArray lastTrackGroups;

  /**
   * Carried across releasePlayer so a rebuilt player keeps the same play or pause choice.
   */
  private boolean playWhenReady;  
  /**
   * C.INDEX_UNSET here means there is no saved position to seek to.
   */
  private int resumeWindow;
  private long resumePosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String name = getIntent().getStringExtra("title");
    String cover = getIntent().getStringExtra("cover");
    
    playWhenReady = true;
    resetResumePosition();

    dataSourceFactory = createDataSourceFactory(true);
    handler = new Handler();

    // Enable CookieManager
    CookieHandler cookieHandler = CookieHandler.getDefault();
    // The manager is static, so each instance of this activity installs the same one and later
    // launches leave the default in place.
    if (cookieHandler != COOKIE_MANAGER) {
      CookieHandler.setDefault(COOKIE_MANAGER);
    }

    setContentView(R.layout.player_activity);
    playerView = findViewById(R.id.player_view);
    playerView.requestFocus();
    
    initializePlayer();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releasePlayer();
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Release first so the old state is saved and player becomes null, making initializePlayer
    // build a new player; the reset then drops that saved position so the new stream starts at its
    // default point. setIntent must come before initializePlayer, which reads getIntent().
    releasePlayer();
    playWhenReady = true;
    resetResumePosition();
    setIntent(intent);
    initializePlayer();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Runs for any request code; a granted permission repeats initializePlayer, which reuses the
    // player built in onCreate and only prepares the source. An empty result, as when the request
    // is cancelled, takes the denied path.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      initializePlayer();
    } else {
    	ToastHelper.showLong(getString(R.string.storage_permission_denied));
      finish();
    }
  }

  // Activity input
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The player view only sees a key the activity's own dispatch did not consume.
    return super.dispatchKeyEvent(event) || playerView.dispatchKeyEvent(event);
  }

  // Internal methods

  private DataSource.Factory createDataSourceFactory(boolean min) {
    // With min false the factory gets null instead of the shared bandwidth meter.
    return ((MuslimApplication) getApplication())
        .buildDataSourceFactory(min ? BANDWIDTH_METER : null);
  }

  private void initializePlayer() {
    Intent intent = getIntent();
    // Only the first call, or the first after releasePlayer, builds a player; later calls reuse it
    // and prepare a new source.
    boolean needNewPlayer = player == null;
    if (needNewPlayer) {
      AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
          new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
      trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
      lastTrackGroups = null;
      // Extension renderers are switched on only when the application's isEnabled returns true.
      int extensionRendererMode = ((MuslimApplication) getApplication()).isEnabled() ?
    		  DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
    		  : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
      DefaultRenderersFactory renderersFactory =
          new DefaultRenderersFactory(this, null, extensionRendererMode);
      player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
      player.addListener(this);
      playerView.setPlayer(player);
      player.setPlayWhenReady(playWhenReady);
    }
    
    Uri[] source = new Uri[] {intent.getData()};
    // Returns true when it had to request the storage permission for a local file URI; setup then
    // resumes from onRequestPermissionsResult.
    if (Util.maybeRequestReadExternalStoragePermission(this, source)) {
      return;
    }
    MediaSource[] mediaSources = new MediaSource[1];
    for (int i = 0; i < mediaSources.length; i++) {
    	mediaSources[i] = buildMediaSource(source[i]);
    }
    
    MediaSource mediaSource = mediaSources[0];
    // The seek must come before prepare, and prepare's resetPosition is false when resuming so
    // that seek is kept, and true otherwise so playback starts at the source's default position.
    boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
    if (haveResumePosition) {
      player.seekTo(resumeWindow, resumePosition);
    }
    player.prepare(mediaSource, !haveResumePosition, false);
  }

  private MediaSource buildMediaSource(Uri uri) {
    // Chosen from the URI's file name; a link ending in .m3u8 takes the HLS branch, while a plain
    // .mp3 link falls to TYPE_OTHER and the extractor source.
    int type = Util.inferContentType(uri); 
    switch (type) {
      case C.TYPE_DASH:
        return new DashMediaSource(uri, createDataSourceFactory(false),
            new DefaultDashChunkSource.Factory(dataSourceFactory), handler, null);
      case C.TYPE_SS:
        return new SsMediaSource(uri, createDataSourceFactory(false),
            new DefaultSsChunkSource.Factory(dataSourceFactory), handler, null);
      case C.TYPE_HLS:
        return new HlsMediaSource(uri, dataSourceFactory, handler, null);
      case C.TYPE_OTHER:
        return new ExtractorMediaSource(uri, dataSourceFactory,
            new DefaultExtractorsFactory(), handler, null);
      default: {
        // Any other type throws out of initializePlayer.
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }

  private void releasePlayer() {
    if (player != null) {
      // Both values are read from the player before release, since updateResumePosition needs a
      // live player.
      playWhenReady = player.getPlayWhenReady();
      updateResumePosition();
      player.release();
      player = null;
      trackSelector = null;
    }
  }

  private void updateResumePosition() {
    resumeWindow = player.getCurrentWindowIndex();
    // A negative position, such as the unset time, is clamped to 0.
    resumePosition = Math.max(0, player.getCurrentPosition());
  }

  private void resetResumePosition() {
    resumeWindow = C.INDEX_UNSET;
    resumePosition = C.TIME_UNSET;
  }

  // Player.EventListener
  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    // Compares references, so this only runs when a new TrackGroupArray object arrives, and
    // lastTrackGroups records it for the next call.
    if (trackGroups != lastTrackGroups) {
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo != null) {
        mappedTrackInfo.getTypeSupport(2);
        mappedTrackInfo.getTypeSupport(1);
      }
      lastTrackGroups = trackGroups;
    }
  }

  @Override
  public void onPlayerError(ExoPlaybackException e) {
	  int type = e.type;
  	if (type == ExoPlaybackException.TYPE_RENDERER) {
  		Exception cause = e.getRendererException();
  		if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
  			// Special case for decoder initialization failures.
  			MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
  					(MediaCodecRenderer.DecoderInitializationException) cause;
  			if (decoderInitializationException.decoderName == null
  					&& !(decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException)) {
  				boolean secureDecoderRequired = decoderInitializationException.secureDecoderRequired;
  			}
  		}
  	}
    // Behind the live window the saved position is cleared and initializePlayer, finding the
    // player still set, prepares the same player again at the live edge; other errors only record
    // the position for a later initializePlayer.
    if (isBehindLiveWindow(e)) {
      // Re-initialize player at the live edge.
      resetResumePosition();
      initializePlayer();
    } else {
      updateResumePosition();
    }
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
	  // Ending playback closes the screen, and onDestroy then releases the player.
	  if (playbackState == Player.STATE_ENDED) {
		  finish();
	  }
  }

  /**
   * Only source errors qualify; the cause chain is walked to its end, so a
   * BehindLiveWindowException wrapped two levels deep still returns true.
   */
  private static boolean isBehindLiveWindow(ExoPlaybackException e) {
    if (e.type != ExoPlaybackException.TYPE_SOURCE) {
      return false;
    }
    Throwable cause = e.getSourceException();
    while (cause != null) {
      if (cause instanceof BehindLiveWindowException) {
        return true;
      }
      cause = cause.getCause();
    }
    return false;
  }

}
