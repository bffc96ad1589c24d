// Stand-in for ExoPlayer 2 (not served): the shared bandwidth meter (MediaPlayer measures nothing back to it).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
