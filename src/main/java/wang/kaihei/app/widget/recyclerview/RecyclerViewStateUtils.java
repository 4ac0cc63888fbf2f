package wang.kaihei.app.widget.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the load state of a paged RecyclerView in a LoadingFooter; the RecyclerView's adapter
 * must be a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    private static HeaderAndFooterRecyclerViewAdapter adapter(RecyclerView recyclerView) {
        RecyclerView.Adapter a = recyclerView.getAdapter();
        return a instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) a : null;
    }

    /**
     * Sets the footer state, adding the footer when needed. A list holding fewer than pageSize
     * items gets no footer. In the error state a click on the footer calls errorListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing()) return;
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter == null || adapter.getInnerAdapter().getItemCount() < pageSize) return;
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        if (state != LoadingFooter.State.Normal) recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Sets the state of an existing footer. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) adapter.getFooterView()).setState(state);
        }
    }

    /** The footer's state, Normal when there is no footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) adapter.getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }
}
