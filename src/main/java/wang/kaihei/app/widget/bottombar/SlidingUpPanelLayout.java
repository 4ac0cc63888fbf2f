/*
 * Lays out two children: the first fills the space above the collapsed strip, and the second, the
 * panel, sits with its top at collapsedTop minus slideOffset times range. A slideOffset of 0 means
 * collapsed and 1 means fully expanded. ViewDragHelper handles dragging and settling, and the drag
 * callback keeps slideOffset in step with the panel's top. When the helper goes idle,
 * dispatchState reports collapsed, expanded or anchored to the listener. collapsePane and
 * expandPane animate through smoothSlideViewTo and computeScroll once the layout has been laid
 * out; before that they only store the offset for onLayout to use.
 */
package wang.kaihei.app.widget.bottombar;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the main content and, at the bottom, a panel that shows panelHeight pixels when
 * collapsed and can be dragged or set up to its full height.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * onPanelSlide fires on every position change during a drag or a settle; the other three come
     * only from dispatchState.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private final ViewDragHelper dragHelper;
    private int panelHeight;
    /**
     * Runs from 0 (collapsed) to 1 (expanded); onLayout derives the panel's top from it, so a
     * relayout keeps the panel where it was dragged.
     */
    private float slideOffset;
    private boolean dragViewTouchEvents;
    private PanelSlideListener listener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default strip height is 68 dp in pixels, for example 136 px at density 2.
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
        // A sensitivity of 0.5 doubles the touch slop the helper uses before it starts a drag.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public void setPanelSlideListener(PanelSlideListener l) {
        listener = l;
    }

    /** When true, touches on the panel reach its children until a drag starts. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        // Both the first child's height and the panel's collapsed top depend on panelHeight, so a
        // new layout pass is needed.
        requestLayout();
    }

    public void collapsePane() {
        slideTo(0f);
    }

    public void expandPane() {
        slideTo(1f);
    }

    private View panel() {
        // The panel is the second child, and it is null while there are fewer than two.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int range() {
        View p = panel();
        // Sets how far the panel top moves between collapsed and expanded: a 500 px panel with a
        // 136 px strip gives 364, and a panel shorter than the strip gives 0.
        return p == null ? 0 : Math.max(0, p.getMeasuredHeight() - panelHeight);
    }

    private int collapsedTop() {
        // This is the panel top that leaves exactly panelHeight visible above the bottom padding.
        return getMeasuredHeight() - getPaddingBottom() - panelHeight;
    }

    private int topFor(float offset) {
        // With height 1000, no padding and a 136 px strip, collapsedTop is 864; offset 0.5 with
        // range 364 gives 864 - 182 = 682.
        return collapsedTop() - (int) (offset * range());
    }

    private void slideTo(float offset) {
        View p = panel();
        // Before the first layout the sizes are unknown, so only the offset is kept, and onLayout
        // places the panel there without animating or calling the listener.
        if (p == null || !ViewCompat.isLaidOut(this)) {
            slideOffset = offset;
            requestLayout();
            return;
        }
        // A true result means motion remains and computeScroll will drive it. False means the
        // panel is already at the target, so no drag-state change will follow, and the state is
        // reported here instead.
        if (dragHelper.smoothSlideViewTo(p, p.getLeft(), topFor(offset))) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            slideOffset = offset;
            dispatchState(p);
        }
    }

    /**
     * An offset of 0 or less counts as collapsed, 1 or more as expanded, and anything between as
     * anchored.
     */
    private void dispatchState(View p) {
        if (listener == null) return;
        if (slideOffset <= 0f) listener.onPanelCollapsed(p);
        else if (slideOffset >= 1f) listener.onPanelExpanded(p);
        else listener.onPanelAnchored(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they are, whatever the mode.
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int cw = w - getPaddingLeft() - getPaddingRight(), ch = h - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // The first child ends exactly where the collapsed panel begins; the panel may use the
            // full padded height.
            int height = i == 0 ? ch - panelHeight : ch;
            // A MATCH_PARENT panel gets the full height exactly; any other panel is bounded by it.
            int hSpec = i == 0 || c.getLayoutParams().height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, c.getLayoutParams().height);
            c.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int top = i == 0 ? getPaddingTop() : topFor(slideOffset);
            c.layout(getPaddingLeft(), top, getPaddingLeft() + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View p = panel();
        // With child touch events off, a down on the panel is intercepted at once, but the helper
        // still sees it so that it can capture the drag. Otherwise the helper intercepts only once
        // movement passes the slop.
        if (p != null && !dragViewTouchEvents && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && dragHelper.isViewUnder(p, (int) ev.getX(), (int) ev.getY())) {
            dragHelper.shouldInterceptTouchEvent(ev);
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Claiming the gesture while a panel exists keeps the move and up events coming to the
        // helper.
        return panel() != null;
    }

    @Override
    public void computeScroll() {
        // Moves the settling view one step and keeps asking for frames until it stops.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The panel is the only view that can be dragged.
            return child == panel();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between the fully expanded top and collapsedTop.
            return Math.max(topFor(1f), Math.min(collapsedTop(), top));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return range();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // This inverts topFor: top 682 gives (864 - 682) / 364 = 0.5, and a zero range gives
            // 0.
            slideOffset = range() == 0 ? 0f : (collapsedTop() - top) / (float) range();
            if (listener != null) listener.onPanelSlide(changedView, slideOffset);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // An upward fling (negative yvel) expands and a downward one collapses; with no
            // velocity, an offset above half expands, so a release at 0.6 expands.
            float target = yvel < 0 || (yvel == 0 && slideOffset > 0.5f) ? 1f : 0f;
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Reports the final state once a drag or a settle has ended.
            if (state == ViewDragHelper.STATE_IDLE && panel() != null) dispatchState(panel());
        }
    }
}
