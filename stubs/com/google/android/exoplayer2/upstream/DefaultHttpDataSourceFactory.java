// Stand-in for ExoPlayer 2 (not served): the HTTP data source factory built with the app's user agent.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    /**
     * userAgent and listener are ignored here; ExoPlayer sends the user agent.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    }
}
