// Stand-in for ExoPlayer 2 (not served): the default extractors (MediaPlayer picks its own).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
