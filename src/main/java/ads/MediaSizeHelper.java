/*
 * Derives a pixel height from the screen width alone.
 */
package ads;

import android.content.Context;

/**
 * Size of a native ad's media view.
 */
public class MediaSizeHelper {

    /**
     * The media spans the screen's width, so its height in pixels is that width at the 1.91:1
     * landscape ratio of native ad images.
     */
    public static int getMediaHeight(Context context) {
        // A 1080-pixel-wide screen gives 1080 / 1.91 = 565.4, rounded to 565.
        return Math.round(context.getResources().getDisplayMetrics().widthPixels / 1.91f);
    }
}
