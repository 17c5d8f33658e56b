/*
 * Copies the handshake flag from ClientConfig at call time, so it must run again after the flag
 * changes; apply writes the preference in the background.
 */
package ads;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;

/**
 * Writes whether the SDK has completed its handshake with the server to the "calldorado"
 * preferences, as "sdkIsInitialized".
 */
public class InitStateUpdater {

    public static void update(Context context) {
        context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit()
                .putBoolean("sdkIsInitialized",
                        CalldoradoApplication.getInstance(context).getClientConfig().getCfgSrvHandshake())
                .apply();
    }
}
