// Stand-in for ExoPlayer 2 (not served): adaptive selection factory; MediaPlayer chooses tracks itself.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * bandwidthMeter is ignored here; ExoPlayer adapts to it.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
