// Stand-in for ExoPlayer 2 (not served): the HTTP data source type and its factory.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
