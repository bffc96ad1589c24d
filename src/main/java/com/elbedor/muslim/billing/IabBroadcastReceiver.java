package com.elbedor.muslim.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for in-app billing that notifies its listener
 * whenever a broadcast is received.
 */
public class IabBroadcastReceiver extends BroadcastReceiver 
{
    /**
     * Listener informed when the receiver gets a broadcast.
     */
    public interface BroadcastListener 
    {
        public void onBroadcastReceived();
    }
    
	
    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) 
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        // A null listener is allowed; broadcasts are then ignored. The intent is never inspected,
        // so any broadcast triggers it.
        if( listener != null )
            listener.onBroadcastReceived();
    }
}
