/*
 * Clips drawing to a rounded-rectangle path when shapeType is nonzero. Shape 1 uses half the
 * shorter side as the radius; any other nonzero value uses a 4dp radius. The default 0 draws
 * without clipping.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar image view: shape 0 draws the picture as is, 1 as a circle, 2 as a rounded rectangle.
 */
public class EaseImageView extends ImageView {
    private int shapeType;
    private final Path clip = new Path();

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero width or height, as before layout, also skips clipping.
        if (shapeType == 0 || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // For a 100x80 view with shape 1 the radius is 40, so a view that is not square comes out
        // pill-shaped, not round.
        float radius = shapeType == 1 ? Math.min(getWidth(), getHeight()) / 2f
                : getResources().getDisplayMetrics().density * 4;
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restoreToCount keep the clip from affecting later drawing on the canvas.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
