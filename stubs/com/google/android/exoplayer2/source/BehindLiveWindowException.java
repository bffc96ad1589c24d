// Stand-in for ExoPlayer 2 (not served): thrown when a live stream's position is no longer available.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
