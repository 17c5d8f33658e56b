/*
 * Logs debug messages, holds a callbacks reference, and its closing step stores the given display,
 * then stops the service.
 */
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the cast SDK's remote display service: only the members that its stop handler
 * calls. It logs, holds the callbacks it was given, and its closing step keeps the display it is
 * given and stops the service.
 */
public class CastRemoteDisplayLocalService extends Service {

    private static final String TAG = "CastRemoteDisplayLocalService";

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status status);
    }

    final AtomicReference<Callbacks> zzepa = new AtomicReference<>();
    Display display;

    void zzdv(String message) {
        Log.d(TAG, message);
    }

    static void access$7600(CastRemoteDisplayLocalService service, Display display) {
        service.display = display;
        service.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
