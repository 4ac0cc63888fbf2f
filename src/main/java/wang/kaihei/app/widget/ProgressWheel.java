/*
 * Draws one rounded arc whose start angle and sweep are computed on each frame from the
 * milliseconds since startTime. onDraw schedules the next frame only while the view is shown.
 * onVisibilityChanged restarts the clock and the redraw loop when the view becomes visible again.
 * Colour and stroke width come from the pw_barColor and pw_barWidth attributes, with a built-in
 * colour and 3 dp as defaults.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import wang.kaihei.app.R;

/**
 * Indeterminate progress: an arc that spins while the view is shown.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float barWidth;
    private long startTime = SystemClock.uptimeMillis();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        paint.setColor(a.getColor(R.styleable.ProgressWheel_pw_barColor, 0xFFFF5A5F));
        barWidth = a.getDimension(R.styleable.ProgressWheel_pw_barWidth, 3 * d);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        // Default 28 dp square, which resolveSize keeps unless the parent's spec fixes or caps the
        // size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - barWidth;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        long t = SystemClock.uptimeMillis() - startTime;
        // 0.36 degrees per millisecond turns the start angle through one full circle every second.
        float angle = (t % 1000) * 0.36f;
        // |sin| repeats every 1200 ms, so the sweep grows from 40 degrees to 270 at t = 600 and
        // falls back to 40 at t = 1200.
        float sweep = 40 + 230 * (float) Math.abs(Math.sin(t / 1200.0 * Math.PI));
        canvas.drawArc(oval, angle, sweep, false, paint);
        // The frame loop continues only while the view and its ancestors are visible; once hidden,
        // no further frames are requested.
        if (isShown()) postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }
}
