/*
 * Holds fixed English texts in one lazily made instance; getInstance is synchronized, so
 * concurrent first calls get the same object. The context passed in is not kept, and the public
 * texts are shared by every caller in the process.
 */
package ads;

import android.content.Context;

/**
 * The SDK's texts shown to the user, one instance per process.
 */
public class AdStrings {

    private static AdStrings instance;

    private AdStrings() {
    }

    public String unknownCaller = "Unknown caller";
    public String privateNumber = "Private number";
    public String spamCaller = "Spam caller";

    public static synchronized AdStrings getInstance(Context context) {
        if (instance == null) {
            instance = new AdStrings();
        }
        return instance;
    }

    public final String installButtonText = "Install";
}
