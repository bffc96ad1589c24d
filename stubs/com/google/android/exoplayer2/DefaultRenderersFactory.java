// Stand-in for ExoPlayer 2 (not served): keeps the context the MediaPlayer-backed player opens its streams with.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;

    final Context context;

    /**
     * drmSessionManager and extensionRendererMode are ignored here, while ExoPlayer builds its
     * renderers with them.
     */
    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
        this.context = context.getApplicationContext();
    }
}
