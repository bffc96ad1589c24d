// Stand-in for ExoPlayer 2 (not served): the track selection factory type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
