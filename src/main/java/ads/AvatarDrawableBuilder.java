/*
 * Paints the ShapeDrawable's own shape transparent and draws only the text, centred on the bounds,
 * so the round or square shape sets only the outline. The nested Builder collects size, text
 * colour, font, text size and shape. build passes them to the private constructor, which copies
 * them once, so later Builder changes never reach a drawable already built.
 */
package ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * A drawable that shows a caller's initials centred on a plain shape, round or square.
 */
public class AvatarDrawableBuilder extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width, height;

    private AvatarDrawableBuilder(Builder builder, String text) {
        super(builder.round ? new OvalShape() : new RectShape());
        getPaint().setColor(Color.TRANSPARENT);
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextSize(builder.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // The paint centres the text horizontally. Vertically, the baseline is moved from the
        // centre by half of ascent plus descent: ascent -30 and descent 8 place it 11 pixels below
        // the centre.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // A width or height of -1, the Builder's default, is the Drawable convention for no
        // intrinsic size, so the drawable takes the bounds its view gives it.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {

        /**
         * textColor and fontSize start at 0, which means transparent, zero-size text until they
         * are set.
         */
        private int width = -1, height = -1, textColor, fontSize;
        private Typeface font = Typeface.DEFAULT;
        private boolean round;

        /**
         * beginConfig and endConfig only return the Builder and change nothing.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /**
         * Nothing on the Builder turns round off again once it is set.
         */
        public Builder round() {
            round = true;
            return this;
        }

        public AvatarDrawableBuilder build(String text) {
            return new AvatarDrawableBuilder(this, text);
        }
    }
}
