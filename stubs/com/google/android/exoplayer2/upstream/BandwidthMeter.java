// Stand-in for ExoPlayer 2 (not served): the bandwidth meter type.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
