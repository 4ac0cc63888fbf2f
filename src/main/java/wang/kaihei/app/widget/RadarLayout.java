/*
 * Runs an endless 2-second ValueAnimator whose value in [0, 1] is stored in mProgress and triggers
 * a redraw. onDraw gives each of the mCount circles a phase offset by i / mCount, growing its
 * radius and fading its alpha with that phase, so the circles are evenly staggered. The animator
 * exists only between start() and stop(), and onDraw draws nothing without it. Detaching from the
 * window calls stop().
 */
package wang.kaihei.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar ripple: count circles grow from the centre and fade out, evenly spaced in time, while
 * started. Rings are stroked when useRing is set, filled otherwise.
 */
public class RadarLayout extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount = 3;
    private boolean mUseRing = true;
    private float mProgress;
    private ValueAnimator mAnimator;

    public RadarLayout(Context context) {
        this(context, null);
    }

    public RadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3);
    }

    public void setUseRing(boolean useRing) {
        mUseRing = useRing;
        invalidate();
    }

    public void setCount(int count) {
        // Values below 1 become 1, which keeps the i / mCount phase step defined.
        mCount = Math.max(1, count);
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public boolean isStarted() {
        return mAnimator != null && mAnimator.isStarted();
    }

    public void start() {
        // Repeated calls while running keep the current animator instead of adding a second one.
        if (isStarted()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isStarted()) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setStyle(mUseRing ? Paint.Style.STROKE : Paint.Style.FILL);
        // Read once because setAlpha inside the loop rewrites the alpha of the paint's colour.
        int alpha = Color.alpha(mPaint.getColor());
        for (int i = 0; i < mCount; i++) {
            // With 3 circles and mProgress 0.5 the phases are 0.5, 0.833 and 0.167. Each circle is
            // drawn with radius max * p and alpha base * (1 - p), so it vanishes as it reaches the
            // edge and restarts at the centre.
            float p = (mProgress + (float) i / mCount) % 1f;
            mPaint.setAlpha((int) (alpha * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, mPaint);
        }
        // Restores the colour's own alpha so the next frame starts from the alpha set through
        // setColor.
        mPaint.setAlpha(alpha);
    }
}
