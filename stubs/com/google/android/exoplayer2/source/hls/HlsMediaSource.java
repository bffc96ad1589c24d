// Stand-in for ExoPlayer 2 (not served): an HLS stream, handed to MediaPlayer (which plays HLS) by its URI.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            MediaSourceEventListener eventListener) {
        // Keeps only the manifest URI; ExoPlayer uses the ignored arguments.
        super(manifestUri);
    }
}
