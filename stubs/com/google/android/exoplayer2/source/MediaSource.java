// Stand-in for ExoPlayer 2 (not served): the media source type the player prepares.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
