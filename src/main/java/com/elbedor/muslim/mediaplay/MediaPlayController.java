/*
 * A process-wide singleton that binds to MediaPlayService and forwards play and stop requests to
 * it. bindService must be called first. The service field is set only when onServiceConnected
 * fires and is cleared on disconnect, so play and stop calls made before connection or after a
 * disconnect do nothing. Both play methods pass the "MUSIC_NEW" tag, so the service always loads a
 * new source rather than toggling.
 */
package com.elbedor.muslim.mediaplay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

/**
 * 绑定 MediaPlayService 并转发播放操作
 */
public class MediaPlayController {

    public MediaPlayService service;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder b) {
            service = ((MediaPlayService.MediaPlayBinder)b).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };
    private static final byte[] lock = new byte[0];
    private static MediaPlayController instance;
    private Context context;

    /**
     * Holds the context from the first getInstance call for the life of the process; later calls'
     * contexts are ignored.
     */
    private MediaPlayController(Context context) {
        this.context = context;
    }

    public static MediaPlayController getInstance(Context context) {
        synchronized (lock) {
            if(instance == null)
                instance = new MediaPlayController(context);
            return instance;
        }
    }

    public void bindService() {
        // Skips binding once connected; calls made before the connection arrives each issue a
        // bind.
        if(service == null) {
            Intent intent = new Intent(context, MediaPlayService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void playUri(Uri uri) {
        uri.toString();
        if(service != null)
            service.playUri(uri, "MUSIC_NEW");
    }

    public void playPath(String path) {
        path.toString();
        if(service != null)
            service.playPath(path, "MUSIC_NEW");
    }

    public void stopPlayback() {
        if(service != null)
            service.stopPlayback();
    }
}
