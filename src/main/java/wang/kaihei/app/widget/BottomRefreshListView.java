/*
 * Registers itself as its own scroll listener and relays each event to the caller's listener
 * afterwards. Paging is left to the footer, which is checked from both scroll callbacks and given
 * a callback only while a load listener is set; the public paging methods just pass state to it.
 * Scroll position is estimated from header heights and one row height, as a ListView has no true
 * scroll offset.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its listener for the next page when the last row comes into view, and can
 * report its vertical scroll position.
 */
public class BottomRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollYListener {
        /** The list is back at its top. */
        void start();

        /** The list reached its bottom. */
        void end();

        /** offsetY is the scrolled distance, viewTop where the adapter rows start below the headers,
         * viewBottom the largest scroll distance. */
        void onScrollY(int offsetY, int viewTop, int viewBottom);
    }

    private final LoadMoreFooter footer;
    private OnLoadMoreListener onLoadMoreListener;
    private ScrollYListener scrollYListener;
    private OnScrollListener outerScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private final SparseIntArray headerHeights = new SparseIntArray();

    public BottomRefreshListView(Context context) {
        this(context, null);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new LoadMoreFooter(context);
        // Added as a non-selectable footer, so it counts in getCount and getFooterViewsCount,
        // which reportScrollY subtracts.
        addFooterView(footer.view, null, false);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Calling super here would unhook this view's own handling, so the caller's listener is
        // kept and relayed instead.
        outerScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setmScrollYListener(ScrollYListener listener) {
        scrollYListener = listener;
    }

    public void setLoadingText(String text) {
        footer.setLoadingText(text);
    }

    public void setPromptText(String text) {
        footer.setPromptText(text);
    }

    /** The page asked for arrived; the next one may be loaded when the bottom shows again. */
    public void onLoadMoreComplete() {
        footer.complete();
    }

    /** No more pages: loading stops until resetLoad or resetAll. */
    public void onAllLoaded() {
        footer.allLoaded();
    }

    public void resetLoad() {
        footer.reset();
    }

    public void resetAll() {
        footer.reset();
        setSelection(0);
    }

    private final LoadMoreFooter.Callback loadCallback = new LoadMoreFooter.Callback() {
        @Override
        public void onLoadMore() {
            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        // The footer's idle test picks which of the two callbacks runs the check; without a load
        // listener the footer gets null instead of a callback.
        if (footer.isIdle(state)) footer.check(this, onLoadMoreListener == null ? null : loadCallback);
        if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, state);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (!footer.isIdle(scrollState)) footer.check(this, onLoadMoreListener == null ? null : loadCallback);
        if (scrollYListener != null && getChildCount() > 0) reportScrollY(first);
        if (outerScrollListener != null) outerScrollListener.onScroll(view, first, visible, total);
    }

    private void reportScrollY(int first) {
        int headers = getHeaderViewsCount();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int pos = first + i;
            // A header's height is remembered while it is on screen, so one scrolled away before
            // ever being seen counts as 0; the first visible adapter row stands for the height of
            // every row.
            if (pos < headers) headerHeights.put(pos, getChildAt(i).getHeight());
            else if (rowHeight == 0 && pos < getCount() - getFooterViewsCount()) rowHeight = getChildAt(i).getHeight();
        }
        int headerTotal = 0, offset = 0;
        for (int i = 0; i < headers; i++) {
            if (i < first) offset += headerHeights.get(i);
            headerTotal += headerHeights.get(i);
        }
        // Example: one header of 200 px, rows of 100 px, first = 3 and the top child 30 px above
        // the list give 200 + 2 × 100 = 400, then 400 - (-30) = 430.
        if (first >= headers) offset = headerTotal + (first - headers) * rowHeight;
        offset -= getChildAt(0).getTop();
        int rows = getCount() - headers - getFooterViewsCount();
        // With 10 rows, that header and an 800 px list, the largest scroll is 200 + 1000 - 800 =
        // 400; content shorter than the view gives 0.
        int bottom = Math.max(0, headerTotal + rows * rowHeight - getHeight());
        // start and end are called on every scroll callback while their condition holds, not only
        // once on arrival.
        if (first == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
            scrollYListener.start();
        } else if (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom()) {
            scrollYListener.end();
        }
        scrollYListener.onScrollY(offset, headerTotal, bottom);
    }
}
