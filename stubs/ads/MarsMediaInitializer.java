package ads;

import android.content.Context;

/**
 * Stand-in for the ad-measurement SDK's initializer: it keeps the context and key it is given.
 */
public class MarsMediaInitializer {

    private static Context context;
    private static String apiKey;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
