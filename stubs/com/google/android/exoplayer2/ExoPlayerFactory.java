// Stand-in for ExoPlayer 2 (not served): builds the MediaPlayer-backed SimpleExoPlayer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        // trackSelector is ignored, and a RenderersFactory of any other type throws here, unlike
        // in ExoPlayer.
        return new SimpleExoPlayer(((DefaultRenderersFactory) renderersFactory).context);
    }
}
