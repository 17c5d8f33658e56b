/*
 * Draws the image clipped to a circle. onDraw paints the fill disc, clips the canvas to the same
 * circle while the ImageView draws its image, then strokes the border on top without the clip.
 * Each setter stores its value and invalidates, so the next draw uses it.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * An image shown in a circle, on a fill colour, with a border ring.
 */
public class CircleImageView extends ImageView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * The centre is found by dividing width and height by this value; 2 centres the circle, and
     * other values shift it.
     */
    private float cXY = 2F;

    public CircleImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Colour 0 is fully transparent, so no fill shows until setFillColor is called.
        fillPaint.setColor(0);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /** The circle's centre is at width / cXY and height / cXY; 2 centres it. */
    public void setcXY(float cXY) {
        this.cXY = cXY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / cXY, cy = getHeight() / cXY;
        // The stroke straddles the circle's edge, so half its width is taken off to keep the ring
        // inside the view; a 100 by 80 px view with a 4 px border gives centre (50, 40) and radius
        // 38.
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        // save and restore bracket the clip, so it limits only the image and not the border drawn
        // afterwards.
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke width of 0 would draw a one-pixel hairline, so no border is drawn until a width
        // is set.
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
    }
}
