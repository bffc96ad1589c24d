// Stand-in for ExoPlayer 2 (not served): the selections passed to onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
