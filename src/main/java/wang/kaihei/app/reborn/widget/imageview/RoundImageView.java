/*
 * Fills a circle centred in the view with the image. Once both a positive thickness and a non-zero
 * colour are set, it also strokes a ring of that colour around the circle.
 */
package wang.kaihei.app.reborn.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Circular ImageView with an optional outer border ring.
 */
public class RoundImageView extends ShapedImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderThickness;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Colour 0 keeps the ring hidden until setBorderOutsideColor gives another value.
        borderPaint.setColor(0);
    }

    /** Border width in pixels. */
    public void setBorderThickness(int thickness) {
        borderThickness = thickness;
        invalidate();
    }

    public void setBorderOutsideColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    void drawShape(Canvas canvas, Paint imagePaint, int width, int height) {
        float r = Math.min(width, height) / 2f;
        // The image circle shrinks by the full thickness to leave room for the ring. For example,
        // a 100x80 view with thickness 4 has r 40 and an image radius of 36.
        canvas.drawCircle(width / 2f, height / 2f, r - borderThickness, imagePaint);
        if (borderThickness > 0 && borderPaint.getColor() != 0) {
            borderPaint.setStrokeWidth(borderThickness);
            // A stroke is centred on its path, so radius r - t/2 makes the ring cover r - t to r;
            // with r 40 and t 4 it spans 36 to 40.
            canvas.drawCircle(width / 2f, height / 2f, r - borderThickness / 2f, borderPaint);
        }
    }
}
