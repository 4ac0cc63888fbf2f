package wang.kaihei.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe-menu list that asks its listener for the next page when the last row comes into view.
 */
public class BottomRefreshSwipeMenuListView extends SwipeMenuListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LoadMoreFooter footer;
    private OnLoadMoreListener onLoadMoreListener;
    private int scrollState = SCROLL_STATE_IDLE;

    private final LoadMoreFooter.Callback loadCallback = new LoadMoreFooter.Callback() {
        @Override
        public void onLoadMore() {
            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
        }
    };

    public BottomRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public BottomRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadMoreFooter(context);
        addFooterView(footer.view, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        footer.complete();
    }

    public void resetAll() {
        footer.reset();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (footer.isIdle(state)) footer.check(this, onLoadMoreListener == null ? null : loadCallback);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (!footer.isIdle(scrollState)) footer.check(this, onLoadMoreListener == null ? null : loadCallback);
    }
}
