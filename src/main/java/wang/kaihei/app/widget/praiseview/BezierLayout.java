/*
 * Each addHeart call adds a HeartView at the bottom center and animates it for 2500 ms along a
 * curve from that point to a random point on the top edge. The curve uses two random control
 * points. Every frame sets the heart's x and y and lowers its alpha linearly, and the heart is
 * removed when the animation ends, so several hearts can be in flight at once.
 */
package wang.kaihei.app.widget.praiseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Layout from whose bottom center hearts float up along random Bezier curves and fade out.
 */
public class BezierLayout extends RelativeLayout {
    /**
     * One of these ARGB colors is picked at random for each heart.
     */
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFFF9800, 0xFFE91E63, 0xFF9C27B0, 0xFF03A9F4};
    private final Random random = new Random();
    private final int heartSize;

    public BezierLayout(Context context) {
        this(context, null);
    }

    public BezierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each heart is 28 dp square.
        heartSize = (int) (28 * context.getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final HeartView heart = new HeartView(getContext(), COLORS[random.nextInt(COLORS.length)]);
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);
        // The current size is used; Math.max(1, ...) keeps every nextInt bound positive, since a
        // width of 0 would otherwise throw, and nextInt(1) just yields 0.
        int w = getWidth(), h = getHeight();
        // The start point matches the bottom-center layout rules, so the heart does not jump on
        // the first frame.
        PointF start = new PointF((w - heartSize) / 2f, h - heartSize);
        PointF end = new PointF(random.nextInt(Math.max(1, w - heartSize)), 0);
        // p1 lies in the lower half and p2 in the upper half: with h = 800, p1.y falls in [400,
        // 800) and p2.y in [0, 400).
        PointF p1 = new PointF(random.nextInt(Math.max(1, w)), h / 2f + random.nextInt(Math.max(1, h / 2)));
        PointF p2 = new PointF(random.nextInt(Math.max(1, w)), random.nextInt(Math.max(1, h / 2)));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.setDuration(2500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                PointF p = (PointF) a.getAnimatedValue();
                heart.setX(p.x);
                heart.setY(p.y);
                // Alpha falls with the fraction, reaching 0.5 at the halfway point and 0 at the
                // end.
                heart.setAlpha(1 - a.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing finished hearts keeps the children from piling up.
                removeView(heart);
            }
        });
        animator.start();
    }

    private static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            path.reset();
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f);
            path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(path, paint);
        }
    }
}
