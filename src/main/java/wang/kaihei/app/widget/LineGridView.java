/*
 * Draws 1 px divider lines over a GridView after its children are drawn. Each cell's column and
 * row are derived from its child index and the column count.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws thin lines between its cells.
 */
public class LineGridView extends GridView {
    private final Paint paint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Clamped to at least 1 so the modulo and division below never use zero or a negative
        // column count.
        int columns = Math.max(1, getNumColumns());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            // Right edge only for cells that are neither last in their row nor the last child;
            // with 7 children in 3 columns, cells 0, 1, 3 and 4 get one.
            if ((i + 1) % columns != 0 && i + 1 < count) {
                canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), paint);
            }
            // Bottom edge only for cells above the last row: with 7 children in 3 columns the last
            // row index is (7 - 1) / 3 = 2, so cells 0 to 5 get one and cell 6 does not.
            if (i / columns < (count - 1) / columns) {
                canvas.drawLine(c.getLeft(), c.getBottom(), c.getRight(), c.getBottom(), paint);
            }
        }
    }
}
