/*
 * Draws RIPPLES staggered circles whose radius and transparency follow an endless 3-second
 * ValueAnimator. onDraw paints circles only while the animator field is set. stopRippleAnimation
 * clears that field and redraws to remove them. Detaching from the window also stops the
 * animation.
 */
package wang.kaihei.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that draws circles spreading out from its center behind its children while the ripple
 * animation runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5A5F);
        // ViewGroups skip onDraw by default; without this call the circles would never appear.
        setWillNotDraw(false);
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void startRippleAnimation() {
        if (isRippleAnimationRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn afterwards in dispatchDraw, which places the circles behind them.
        super.onDraw(canvas);
        if (animator == null) return;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // Phases are a quarter cycle apart: at progress 0.1 they are 0.1, 0.35, 0.6 and 0.85.
            float p = (progress + i / (float) RIPPLES) % 1f;
            // Alpha falls from 120 at the centre to 0 at the edge and replaces any alpha in the
            // paint colour; a phase of 0.6 gives 48.
            paint.setAlpha((int) (120 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
