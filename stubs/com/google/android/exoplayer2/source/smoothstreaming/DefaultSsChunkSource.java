// Stand-in for ExoPlayer 2 (not served): the SmoothStreaming chunk source factory type.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource {
    public static final class Factory {
        /**
         * The argument is ignored here; ExoPlayer keeps it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
