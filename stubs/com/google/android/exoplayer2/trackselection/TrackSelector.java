// Stand-in for ExoPlayer 2 (not served): the track selector type the player is built with.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
