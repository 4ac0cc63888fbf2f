/*
 * Lets the content be pulled past an edge: once it is at the top or bottom, further drag that way
 * moves the single child by translationY instead of scrolling, at half the finger's speed. On
 * release or cancel the child animates back to zero. The listener is told about real scroll
 * changes, each pull step and every animation frame, so it can follow the visible position in all
 * three cases.
 */
package wang.kaihei.app.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past its top or bottom edge and springs back on
 * release; every scroll or pull is reported.
 */
public class OverScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged();
    }

    private OnScrollChangeListener listener;
    /**
     * Y of the previous touch point; -1 means no gesture is being tracked.
     */
    private float lastY = -1;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(OnScrollChangeListener l) {
        listener = l;
    }

    private boolean atTop() {
        return getScrollY() <= 0;
    }

    private boolean atBottom() {
        View child = getChildAt(0);
        // With no child there is nothing to scroll, so this counts as the bottom.
        return child == null || getScrollY() + getHeight() >= child.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (lastY < 0) lastY = ev.getY();
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    float t = child.getTranslationY();
                    // A pull applies at the top when dragging down or already pulled down, and at
                    // the bottom when dragging up or already pulled up. This lets a pull also be
                    // pushed back by the same finger.
                    if ((atTop() && (dy > 0 || t > 0)) || (atBottom() && (dy < 0 || t < 0))) {
                        float next = t + dy / 2;
                        // The pull stops at zero rather than crossing to the other side. For
                        // example, t 10 and dy -30 give next -5, which becomes 0.
                        if (t > 0 && next < 0 || t < 0 && next > 0) next = 0;
                        child.setTranslationY(next);
                        if (listener != null) listener.onScrollChanged();
                        // Consuming the event keeps ScrollView from scrolling during a pull. Once
                        // the pull is back at zero the event falls through, so normal scrolling
                        // resumes.
                        if (next != 0) return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (child.getTranslationY() != 0) {
                        child.animate().translationY(0).setDuration(200).setUpdateListener(
                                a -> { if (listener != null) listener.onScrollChanged(); }).start();
                        return true;
                    }
                    break;
                default:
                    lastY = ev.getY();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged();
    }
}
