package ads;

import android.content.Context;

/**
 * Texts that the SDK's screens show, one instance per process.
 */
public class AdStrings {

    private static AdStrings instance;

    public String unknownCaller = "Unknown caller";
    public String privateNumber = "Private number";
    public String spamCaller = "Spam caller";

    public static synchronized AdStrings getInstance(Context context) {
        if (instance == null) {
            instance = new AdStrings();
        }
        return instance;
    }
}
