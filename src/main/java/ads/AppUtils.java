package ads;

import android.content.Context;

/**
 * Helpers shared by the SDK's screens and handlers.
 */
public class AppUtils {

    public static int dpToPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A background of the normal colour that shows the pressed colour while pressed. */
    public static android.graphics.drawable.StateListDrawable createColorStateDrawable(
            int normalColor, int pressedColor) {
        android.graphics.drawable.StateListDrawable drawable =
                new android.graphics.drawable.StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new android.graphics.drawable.ColorDrawable(pressedColor));
        drawable.addState(new int[]{},
                new android.graphics.drawable.ColorDrawable(normalColor));
        return drawable;
    }
}
