/*
 * Clips the normal ImageView drawing to a rounded rectangle that covers the whole view.
 * setmCornerRaduis converts the radius from dp to pixels and requests a redraw. onDraw rebuilds
 * the clip path at the view's current size on every draw.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose picture is clipped to rounded corners (radius in dp, set with
 * setmCornerRaduis).
 */
public class RoundCornerImageView extends ImageView {
    private float cornerRadiusPx;
    private final Path clip = new Path();

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCornerRaduis(float radiusDp) {
        // For example, 8 dp at density 3.0 becomes a 24 px radius.
        cornerRadiusPx = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less, including the default before any set call, draws the plain
        // image without clipping.
        if (cornerRadiusPx <= 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadiusPx, cornerRadiusPx, Path.Direction.CW);
        // Restoring to this save count removes the clip, so nothing drawn after this view is
        // affected.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
