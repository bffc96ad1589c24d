// Stand-in for ExoPlayer 2 (not served): the DASH chunk source factory type.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource {
    public static final class Factory {
        /**
         * The argument is ignored here; ExoPlayer keeps it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
