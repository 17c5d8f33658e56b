/*
 * Shows an icon by setting a glyph string as the TextView's centred text; colour and size map onto
 * text colour and text size. With drawAsCircle set, onMeasure widens the shorter side so the view
 * is square.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One icon glyph of the SDK's icon font, shown as text.
 */
public class SvgFontView extends TextView {

    private boolean drawAsCircle;

    public SvgFontView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public SvgFontView(Context context, String icon) {
        this(context);
        setIcon(icon);
    }

    public void setIcon(String icon) {
        setText(icon);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** Glyph size in dp. */
    public void setSize(int size) {
        // Dip units follow screen density but not the user's font scale, so icons keep their size
        // when the system font is enlarged.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /** Makes the view square, so the glyph sits in a circle. */
    public void setDrawAsCircle(boolean drawAsCircle) {
        this.drawAsCircle = drawAsCircle;
        // The flag changes the measured size, so a new layout pass is requested, not just a
        // redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawAsCircle) {
            // The longer side wins: a glyph measured at 30 by 20 px becomes 30 by 30, which can
            // exceed what the parent offered.
            int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }
}
