/*
 * Interpolates points along a cubic Bézier curve from the animation's start value to its end
 * value, bent by the two control points given at construction.
 */
package wang.kaihei.app.widget.praiseview;

import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.graphics.PointF;

@SuppressLint("NewApi")
public class BezierEvaluator implements TypeEvaluator<PointF>{

    private PointF pointF1;
    private PointF pointF2;// 用于调整的两个点

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        PointF pointF = new PointF();
        // The weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 sum to one: t=0 yields the start, t=1
        // yields the end, and t=0.5 weights the four points 0.125, 0.375, 0.375 and 0.125.
        pointF.x = (float) (startValue.x * (Math.pow((1 - t), 3)) + 3 * pointF1.x
                * t * (Math.pow((1 - t), 2)) + 3 * pointF2.x * Math.pow(t, 2)
                * (1 - t) + endValue.x * Math.pow(t, 3));
        pointF.y = (float) (startValue.y * (Math.pow((1 - t), 3)) + 3 * pointF1.y
                * t * (Math.pow((1 - t), 2)) + 3 * pointF2.y * Math.pow(t, 2)
                * (1 - t) + endValue.y * Math.pow(t, 3));
        return pointF;
    }
}
