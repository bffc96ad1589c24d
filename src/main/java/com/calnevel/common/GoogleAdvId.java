/*
 * Binds to the advertising id service by explicit intent, waits for its binder, sends one raw
 * Binder call and reads the id string from the reply. AdServiceConnection turns the asynchronous
 * connect callback into a blocking wait through a one-slot queue, so getAdvertisingIdInfo must run
 * on a thread other than the one that delivers service callbacks. Once the call has run or failed,
 * the binding is always released.
 */
package com.calnevel.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Reads the advertising id from the Google Play services advertising id service, without the
 * ads-identifier library. Blocking: call it off the main thread. Throws when the service is
 * missing or does not answer within 10 s.
 */
public class GoogleAdvId {

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false, no matching service could be bound; the unbind in the
        // finally block is skipped because its try has not started yet.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Advertising id service not available");
        }
        try {
            // Waits up to 10 s. onServiceConnected is delivered on the main thread, so waiting
            // there would block that delivery until the TimeoutException.
            IBinder binder = connection.getBinder();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, before the id string is
                // read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {
        /**
         * Capacity 1: offer drops any binder that arrives while one is already waiting.
         */
        private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binders.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder getBinder() throws InterruptedException, TimeoutException {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException("Advertising id service did not connect");
            }
            return binder;
        }
    }
}
