/*
 * Draws a one-pixel gray stroke along the bottom row of pixels, after the normal TextView drawing.
 */
package wang.kaihei.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a thin gray line along its bottom edge.
 */
public class LineTextView extends TextView {
    private final Paint paint = new Paint();

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the line sits on top of the background and text. A y of height
        // minus 1 keeps it inside the view's bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
