/*
 * Reads the advertising ID by binding to the Google Play services ad-ID service and exchanging raw
 * Binder transactions with it. It checks that some service handles the intent, binds, waits up to
 * ten seconds for the binder, makes two transactions and unbinds in finally once bound. Each
 * missing step yields null, and remote errors are rethrown. onServiceConnected arrives on the main
 * thread, so calling this from the main thread blocks that delivery and ends in the ten-second
 * timeout.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 通过 Google Play 服务的广告ID服务读取广告ID；设备上没有该服务时返回 null
 */
public class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Immutable pair of the ID string and the limit-ad-tracking flag.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        // When no service answers the intent there is nothing to bind to, and null is returned
        // before any binding.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            return null;
        }
        // Capacity one: the first connected binder is kept, and offer drops any later one instead
        // of blocking the callback.
        final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // When binding is refused nothing was bound, so the code returns before the try whose
        // finally unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            // Blocks this thread for at most 10 seconds. A null binder means the service did not
            // connect in time.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            // The reply to code 1 is read as the ID string. The reply to code 2 is read as an int,
            // and any non-zero value counts as limited tracking.
            Parcel idReply = transact(binder, 1, true);
            String id = idReply.readString();
            // transact hands back the reply without recycling it, so each reply is recycled here
            // after it has been read.
            idReply.recycle();
            Parcel limitReply = transact(binder, 2, false);
            boolean limited = limitReply.readInt() != 0;
            limitReply.recycle();
            return new AdInfo(id, limited);
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Writes the interface token, plus one int when idOnly is false, and sends the call
     * synchronously. Only the request Parcel is recycled here; the caller owns the returned reply.
     */
    private static Parcel transact(IBinder binder, int code, boolean idOnly) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (!idOnly) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            // Throws if the service wrote an exception into the reply, so callers read data only
            // from successful replies.
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }
}
