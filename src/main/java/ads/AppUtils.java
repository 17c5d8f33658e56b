package ads;

import android.content.Context;

/**
 * Helpers shared by the SDK's screens and handlers.
 */
public class AppUtils {

    public static int dpToPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
