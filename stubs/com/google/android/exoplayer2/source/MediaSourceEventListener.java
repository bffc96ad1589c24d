// Stand-in for ExoPlayer 2 (not served): the (unused) source event listener type.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
