// Stand-in for ExoPlayer 2 (not served): the transfer listener type the data source factories take.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
