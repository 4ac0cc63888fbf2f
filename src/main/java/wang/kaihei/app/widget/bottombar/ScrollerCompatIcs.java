package wang.kaihei.app.widget.bottombar;

import android.widget.OverScroller;

/**
 * Reads the current velocity of a scroller that is passed as a plain object
 * and is expected to be an {@link OverScroller}.
 */
class ScrollerCompatIcs {
    /**
     * Throws ClassCastException if the given object is not an OverScroller.
     */
    public static float getCurrVelocity(Object scroller) {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
