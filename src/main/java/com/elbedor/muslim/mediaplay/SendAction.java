/*
 * Posts control and read-screen broadcasts through one Handler, using the application context
 * captured when the class loads. Control requests are debounced: each removes any pending message
 * with what 0 and sends after 150 ms, so only the last of several quick taps is broadcast. Read
 * updates also use what 0 and are sent without delay, so a control request can still drop a read
 * update that has not yet been handled.
 */
package com.elbedor.muslim.mediaplay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elbedor.muslim.MuslimApplication;

public final class SendAction {
    private static Context context = MuslimApplication.getInstance();
    public enum ServiceControl {NEXT, PAUSE, PAUSE_CONTINE, PLAYNEW, PRE, CLOSE}
    public enum ReadUpdate {UPDATE, WAITING, NEXTCHAPTER}

    /**
     * A Handler built with no looper uses the looper of the thread that first loads this class,
     * and that thread delivers every broadcast.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            context.sendBroadcast((Intent) msg.obj);
            super.handleMessage(msg);
        }
    };
    
    public static void sendServiceControl(ServiceControl action) {
        Intent actionIntent = new Intent("com.elbedor.muslim.widget.control");
        actionIntent.putExtra("action", action);
        // Removing what 0 cancels both a pending control and any queued read update, since both
        // share that code.
        handler.removeMessages(0);
        Message message = handler.obtainMessage(0, actionIntent);
        // Example: PAUSE then NEXT 100 ms apart broadcasts only NEXT, 150 ms after the second
        // call.
        handler.sendMessageDelayed(message, 150);
    }
    
    public static void sendReadUpdate(ReadUpdate action) {
    	Intent actionIntent = new Intent("com.elbedor.muslim.read.uiupdate");
    	actionIntent.putExtra("action", action);
    	Message message = handler.obtainMessage(0, actionIntent);
    	handler.sendMessageDelayed(message, 0);
    }

}
