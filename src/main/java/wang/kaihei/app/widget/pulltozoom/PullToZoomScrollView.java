/*
 * Builds a vertical LinearLayout as the scroll view's only child: headerContainer comes first,
 * with the zoom view at index 0 beneath any header views, followed by the content.
 * setHeaderLayoutParams records the resting header height. While the view is scrolled to the top,
 * downward moves grow the header up to twice that height and scale the zoom view to match. On
 * release or cancel, springBack animates the header back. No zooming happens until headerHeight is
 * positive.
 */
package wang.kaihei.app.widget.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView of a header (a zoom view with a header view over it) above the content. Pulling down
 * at the top stretches the header and enlarges the zoom view; it springs back on release.
 */
public class PullToZoomScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int distanceX, int distanceY, int oldDistanceX, int oldDistanceY);

        void onScrollToBottom(boolean isScrollToBottom);
    }

    private final LinearLayout root;
    private final FrameLayout headerContainer;
    private View zoomView;
    private OnScrollChangedListener listener;
    /**
     * Holds the resting header height; 0, or WRAP_CONTENT's negative value, turns zooming off.
     */
    private int headerHeight;
    /**
     * A value of -1 means no previous y is recorded.
     */
    private float lastY = -1;
    /**
     * Set once a move has resized the header, so that the release springs back instead of flinging
     * the scroll.
     */
    private boolean zooming;

    public PullToZoomScrollView(Context context) {
        this(context, null);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        listener = l;
    }

    public void setZoomView(View view) {
        // This replaces any earlier zoom view, and index 0 keeps it beneath the header views.
        if (zoomView != null) headerContainer.removeView(zoomView);
        zoomView = view;
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        headerContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        while (root.getChildCount() > 1) root.removeViewAt(1);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
        if (zoomView != null && headerHeight > 0) {
            // A resting height of 400 stretched to 600 gives scale 1.5; with the pivot at the top,
            // the zoom view stays anchored to the header's top edge.
            float scale = height / (float) headerHeight;
            zoomView.setPivotY(0);
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerHeight > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // If no down was recorded, the first move becomes the baseline.
                    if (lastY < 0) lastY = ev.getY();
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    int current = headerContainer.getLayoutParams().height;
                    // Zooming happens only at the top, and it continues while the header is
                    // stretched, so upward moves shrink the header before the content scrolls.
                    if (getScrollY() == 0 && (dy > 0 || current > headerHeight)) {
                        zooming = true;
                        // The header grows by half the finger distance, clamped to [headerHeight,
                        // 2 × headerHeight]: at 400, a 60 px pull gives 430, with a cap of 800.
                        setHeaderHeight(Math.max(headerHeight, Math.min(headerHeight * 2, current + (int) (dy / 2))));
                        // Consuming the event keeps ScrollView from scrolling as well.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (zooming) {
                        zooming = false;
                        springBack();
                        return true;
                    }
                    break;
                default:
                    // Down and other actions record y so the next move has a baseline.
                    lastY = ev.getY();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        // Runs for 200 ms from the current height to the resting one, resizing and rescaling on
        // every frame.
        ValueAnimator a = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
        a.setDuration(200);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        a.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
            // The bottom is reached when the offset plus the viewport covers root: 1200 + 800 >=
            // 2000.
            listener.onScrollToBottom(t + getHeight() >= root.getHeight());
        }
    }
}
