package com.calldorado.android.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the SDK's ad loading service, which needs the ad network:
 * a plain service that accepts the intent and stops.
 */
public class AdLoadingService extends Service {

    /** Starts the service with the given action. */
    public static void a(Context context, String action) {
        context.startService(new Intent(context, AdLoadingService.class).setAction(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
