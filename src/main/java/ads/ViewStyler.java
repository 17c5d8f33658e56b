/*
 * Builds rounded, solid backgrounds for views in code.
 */
package ads;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds drawn in code for the SDK's views.
 */
public class ViewStyler {

    /** Gives the view a solid background of the colour with corners of the radius in pixels. */
    public static void setRoundedBackground(View view, int color, int radius) {
        // A new drawable is made on each call, so no two views share one that another call could
        // change.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
