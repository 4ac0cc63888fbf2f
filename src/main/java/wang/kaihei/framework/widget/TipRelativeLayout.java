/*
 * Drives one show cycle through the view's single ViewPropertyAnimator: slide in from above the
 * parent to titleHeight, wait, slide back out, then call the registered callback. The slide-out is
 * chained from the slide-in's end listener, and the callback from the slide-out's end listener.
 * showTips() can be called again at any time: it cancels the running cycle and starts over.
 * setTitleHeight should be called before showTips, since the target position is read when the
 * animation starts.
 */
package wang.kaihei.framework.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tip bar that slides down to just below the title bar, stays a moment, slides back up and then
 * reports the end of its animation.
 */
public class TipRelativeLayout extends RelativeLayout {

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * Slide time and pause time, in milliseconds; one full cycle takes about 300 + 1500 + 300 =
     * 2100 ms.
     */
    private static final long SLIDE = 300, STAY = 1500;
    private int titleHeight;
    private AnimationEndCallback callback;

    public TipRelativeLayout(Context context) {
        super(context);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The distance from the top at which the tip shows, in pixels. */
    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    public void setAnimationEnd(AnimationEndCallback callback) {
        this.callback = callback;
    }

    public void showTips() {
        // Clearing the listener before cancel() keeps the old chain's end handler from firing.
        // Without that, a restart would start an old slide-out or report an early end to the
        // callback.
        animate().setListener(null).cancel();
        setVisibility(VISIBLE);
        // Translation is relative to the laid-out position, so subtracting getTop() puts the
        // bottom edge just above the parent's top. For example, with top 0 and height 40 the
        // translation is -40.
        int hidden = -getHeight() - getTop();
        setTranslationY(hidden);
        // With titleHeight 120 and top 0, the target translation is 120, putting the view's top
        // edge at 120. setStartDelay(0) is needed because the animator keeps the STAY delay from a
        // previous slide-out.
        animate().translationY(titleHeight - getTop()).setDuration(SLIDE).setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().translationY(-getHeight() - getTop()).setStartDelay(STAY).setDuration(SLIDE)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator a) {
                                        // Removes the listener so later animate() calls on this
                                        // view do not rerun this handler.
                                        animate().setListener(null);
                                        if (callback != null) callback.onAnimationEnd();
                                    }
                                }).start();
                    }
                }).start();
    }
}
