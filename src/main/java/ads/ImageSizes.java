/*
 * Converts a fixed dp size to pixels through AppUtils.
 */
package ads;

import android.content.Context;

/**
 * Pixel sizes of the SDK's images.
 */
public class ImageSizes {

    /** Side of a contact photo: the 65dp of the caller avatar. */
    public static int getContactImageSize(Context context) {
        // At density 3 this is 195 pixels.
        return AppUtils.dpToPixels(65, context);
    }
}
