/*
 * Reads the device's Settings.Secure ANDROID_ID on a fresh background thread, then posts the value
 * to the main looper so that the listener runs on the UI thread. Each execute call starts its own
 * thread and delivers exactly one callback, and nothing cancels it.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Fetches the device's id off the main thread and hands it to the listener on the main thread.
 */
public class TutelaIdFetcher {

    public interface Listener {
        void onIdFetched(String id);
    }

    private final Context context;
    private final Listener listener;

    public TutelaIdFetcher(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The value may be null on some devices, and it is passed to the listener
                // unchanged.
                final String id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIdFetched(id);
                    }
                });
            }
        }).start();
    }
}
