/*
 * Image view that draws its picture as a circle by supplying a circle as the shape for
 * ShapedImageView to draw with the image paint.
 */
package wang.kaihei.app.reborn.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * ImageView shown as a circle.
 */
public class CircleImageView extends ShapedImageView {

    public CircleImageView(Context context) {
        // Passes null attributes to the two-argument constructor.
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawShape(Canvas canvas, Paint imagePaint, int width, int height) {
        // Draws a centred circle with a radius of half the shorter side: a 200 x 120 view gives
        // centre (100, 60) and radius 60.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, imagePaint);
    }
}
