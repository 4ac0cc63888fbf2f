/*
 * Stacks a header row, a subclass-supplied scrolling view that fills the remaining space, and a
 * footer row; both rows start at zero height. onInterceptTouchEvent takes over a vertical drag
 * once it passes the touch slop and the subclass reports the child is at that end. onTouchEvent
 * then grows the chosen row by half the finger travel and switches its state at the threshold. A
 * release past the threshold holds the row open in REFRESHING and calls the listener. While either
 * row is refreshing no new pull starts, until the matching complete method resets that row.
 */
package wang.kaihei.app.reborn.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a scrolling view between a header and a footer row. Pulling down at its top (or up at its
 * bottom) past a threshold and releasing calls the refresh listener; the caller ends the refresh
 * with onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshView;
    private final FooterLoadingLayout header;
    private final FooterLoadingLayout footer;
    /**
     * Row height in pixels at which a release triggers a refresh: 60dp, e.g. 120px at density 2.
     */
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    /**
     * downY is where the gesture began, used for the slop test; lastY is the previous event's y,
     * used for per-move deltas.
     */
    private float downY, lastY;
    /**
     * The row being dragged, or null when no pull is in progress; it decides whether onTouchEvent
     * handles the event itself.
     */
    private FooterLoadingLayout pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new FooterLoadingLayout(context, true);
        footer = new FooterLoadingLayout(context, false);
        // This abstract call runs inside the base constructor, before any subclass field
        // initializers, so createRefreshView must not rely on subclass fields.
        refreshView = createRefreshView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // A zero height with weight 1 gives the scrolling view all the space the two rows leave.
        addView(refreshView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshView() {
        return refreshView;
    }

    public FooterLoadingLayout getFooterLoadingLayout() {
        return footer;
    }

    public void setOnRefreshListener(OnRefreshListener<T> l) {
        listener = l;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void onPullDownRefreshComplete() {
        reset(header);
    }

    public void onPullUpRefreshComplete() {
        reset(footer);
    }

    private void reset(FooterLoadingLayout row) {
        row.setState(FooterLoadingLayout.RESET);
        setRowHeight(row, 0);
    }

    private void setRowHeight(FooterLoadingLayout row, int height) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        // Clamped at zero, so pushing a row back past its start simply closes it.
        lp.height = Math.max(0, height);
        row.setLayoutParams(lp);
    }

    private boolean busy() {
        return header.getState() == FooterLoadingLayout.REFRESHING || footer.getState() == FooterLoadingLayout.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh is running, every gesture goes straight to the children.
        if (busy()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A new gesture forgets any earlier pull target.
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The slop is measured against the total offset since the down event, so small
                // jitters never start a pull. The direction of the drag decides which end is
                // tested.
                if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) pulling = header;
                else if (dy < -touchSlop && pullLoadEnabled && isReadyForPullUp()) pulling = footer;
                // Recorded so the first move handled by onTouchEvent measures from this point
                // rather than from the down point.
                lastY = ev.getY();
                // Returning true takes the rest of the gesture from the child, which then receives
                // ACTION_CANCEL.
                return pulling != null;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no pull is in progress, the event gets normal LinearLayout handling.
        if (pulling == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halving adds resistance: a 40px finger move adds 20px of row. The int cast below
                // drops the fraction, so a 3px step adds only 1px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // A down pull has positive dy and grows the header; an up pull has negative dy,
                // which is negated to grow the footer.
                int height = pulling.getLayoutParams().height + (int) (pulling == header ? dy : -dy);
                setRowHeight(pulling, height);
                // The state uses the unclamped sum; with threshold 120, a height of 119 shows
                // PULLING and 120 shows RELEASE_TO_REFRESH.
                pulling.setState(height >= threshold ? FooterLoadingLayout.RELEASE_TO_REFRESH : FooterLoadingLayout.PULLING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pulling is cleared first, so later events fall back to default handling.
                FooterLoadingLayout row = pulling;
                pulling = null;
                // Without a listener, a release past the threshold just closes the row like a
                // short pull.
                if (row.getState() == FooterLoadingLayout.RELEASE_TO_REFRESH && listener != null) {
                    row.setState(FooterLoadingLayout.REFRESHING);
                    // The row stays open at exactly threshold height with the spinner until
                    // onPullDownRefreshComplete or onPullUpRefreshComplete resets it.
                    setRowHeight(row, threshold);
                    if (row == header) listener.onPullDownToRefresh(this);
                    else listener.onPullUpToRefresh(this);
                } else {
                    reset(row);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed here so the child doesn't
                // see them mid-pull.
                return true;
        }
    }
}
