/*
 * Fills a rectangle the size of the view with the image, rounding all four corners by one radius
 * of 5dp (10px at density 2). ShapedImageView supplies the paint that carries the image.
 */
package wang.kaihei.app.reborn.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ImageView with all four corners rounded.
 */
public class RoundAngleImageView extends ShapedImageView {
    private final float radius;
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is set once here in pixels, and nothing shown changes it later.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    void drawShape(Canvas canvas, Paint imagePaint, int width, int height) {
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, imagePaint);
    }
}
