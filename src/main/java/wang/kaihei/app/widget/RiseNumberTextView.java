/*
 * Animates a float from fromNumber to number with a ValueAnimator and writes each frame to the
 * text, either with two decimals or as a rounded whole number. withNumber and setDuration only
 * store values. start() reads those values when it builds the animator, so they must be called
 * first. The end listener fires from the update callback once the animated fraction reaches 1.
 */
package wang.kaihei.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts its number up (or down) to a target over the set duration.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber, wang.kaihei.app.widget.number.IRiseNumber {

    public interface EndListener {
        void onEndFinish();
    }

    private float fromNumber;
    private float number;
    private boolean decimal;
    private long duration = 1000;
    private EndListener endListener;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        // A count still running is cancelled before the new animator replaces it.
        if (isRunning()) animator.cancel();
        animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                show((Float) a.getAnimatedValue());
                if (a.getAnimatedFraction() >= 1f) {
                    // Writes the exact target on the last frame and only then notifies, so the
                    // listener sees the final text.
                    show(number);
                    if (endListener != null) endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void show(float value) {
        // "##0.00" always prints two decimals, for example 3.5 as "3.50" and 0.5 as "0.50";
        // whole-number mode rounds, so 2.6 shows as "3".
        setText(decimal ? new DecimalFormat("##0.00").format(value) : String.valueOf(Math.round(value)));
    }

    /** Counts from 0 to the given number, shown with two decimals. */
    @Override
    public void withNumber(float number) {
        this.fromNumber = 0;
        this.number = number;
        decimal = true;
    }

    /** Counts from 0 to the given whole number. */
    @Override
    public void withNumber(int number) {
        withNumber(0, number);
    }

    /** Counts from fromNumber to number, whole numbers. */
    @Override
    public void withNumber(int fromNumber, int number) {
        this.fromNumber = fromNumber;
        this.number = number;
        decimal = false;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        endListener = callback;
    }
}
