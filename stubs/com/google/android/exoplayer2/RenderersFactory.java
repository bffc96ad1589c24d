// Stand-in for ExoPlayer 2 (not served): the renderer factory type; here it only carries the context.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
