/*
 * Paints a disc in its own onDraw before its children draw, so they appear on top of it. The
 * radius is given in dp and kept in pixels.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import ads.AppUtils;

/**
 * A RelativeLayout that draws a filled circle behind its children.
 */
public class CircleRelativeViewgroup extends RelativeLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;

    public CircleRelativeViewgroup(Context context) {
        super(context);
        // Layouts skip onDraw by default; without this the circle would never be drawn.
        setWillNotDraw(false);
    }

    /** Radius in dp; the view is sized to hold the circle. */
    public void setCircleRadius(int radiusDp) {
        radius = AppUtils.dpToPixels(radiusDp, getContext());
        // The minimum size is one diameter, so the whole disc fits; a larger view leaves the disc
        // in its top-left corner.
        setMinimumWidth(2 * radius);
        setMinimumHeight(2 * radius);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre sits at (radius, radius), so the disc touches the top and left edges; until
        // setCircleRadius is called the radius is 0 and nothing shows.
        canvas.drawCircle(radius, radius, radius, fillPaint);
        super.onDraw(canvas);
    }
}
