/*
 * Fills a rounded rectangle built from eight radius values (an x and a y for each corner) with the
 * image. All eight are set to 6dp at construction, and the path is rebuilt at the current size on
 * every draw.
 */
package wang.kaihei.app.reborn.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * ImageView with rounded corners (a radius per corner, 6dp each by default).
 */
public class SelectableRoundedImageView extends ShapedImageView {
    /**
     * The order follows Path.addRoundRect: top-left, top-right, bottom-right, bottom-left, each
     * given as an x then a y radius.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float r = 6 * context.getResources().getDisplayMetrics().density;
        Arrays.fill(radii, r);
    }

    @Override
    void drawShape(Canvas canvas, Paint imagePaint, int width, int height) {
        // Resetting first keeps the previous frame's rectangle from piling up in the reused path.
        path.reset();
        rect.set(0, 0, width, height);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, imagePaint);
    }
}
