/*
 * Draws a full dashed track and, over it, a dashed arc in a second colour whose sweep is the
 * current value out of 100, both on a square centred in the view. setValue clamps its target and
 * animates the value from wherever it is now, cancelling any running animation. reset jumps
 * straight to zero. Children are drawn after onDraw, so they sit on top of the ring.
 */
package wang.kaihei.app.reborn.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that draws a dashed ring behind its children, filled clockwise up to its value (0 to
 * 100); setValue animates the fill to the new value.
 */
public class DashedCircularProgress extends RelativeLayout {
    private static final float MAX = 100f;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;
    private ValueAnimator animator;

    public DashedCircularProgress(Context context) {
        this(context, null);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this line the ring would never be drawn.
        setWillNotDraw(false);
        float d = context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{ringPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(6 * d);
            // A 2dp dash and a 2dp gap on both paints, with the same stroke width, so the fill's
            // dashes line up with the track's.
            p.setPathEffect(new DashPathEffect(new float[]{2 * d, 2 * d}, 0));
        }
        ringPaint.setColor(Color.parseColor("#e5e5e5"));
        progressPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    public float getValue() {
        return value;
    }

    public void setValue(float target) {
        // Out-of-range input is clamped: 130 becomes 100 and -5 becomes 0.
        final float to = Math.max(0, Math.min(MAX, target));
        if (animator != null) animator.cancel();
        // The animation starts from the current value, which may be mid-animation, so retargeting
        // continues from where the arc is.
        animator = ValueAnimator.ofFloat(value, to);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                value = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) animator.cancel();
        value = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke lies outside the path, so insetting by that half keeps the ring inside
        // the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        // For example, a 200x150 view with a 12px stroke gives inset 6, size 138, left 31 and top
        // 6.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        // -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360, false, ringPaint);
        // A value of 25 gives a 90 degree quarter arc.
        canvas.drawArc(oval, -90, 360 * value / MAX, false, progressPaint);
    }
}
