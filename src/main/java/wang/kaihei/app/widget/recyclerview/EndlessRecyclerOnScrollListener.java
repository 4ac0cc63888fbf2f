/*
 * onScrolled records the last visible position, and when scrolling settles to idle with that
 * position on the final item, onLoadNextPage is called; the method is empty here and is meant to
 * be overridden.
 */
package wang.kaihei.app.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when the RecyclerView comes to rest with its last item in view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {
    private int lastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            // A staggered grid reports one last position per span, and the largest is kept, so [7,
            // 9] gives 9; with no positions the result is -1.
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) max = Math.max(max, p);
            lastVisibleItemPosition = max;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // At least one child must be laid out; with 20 items, a last visible position of 19
        // triggers a load.
        if (lm != null && newState == RecyclerView.SCROLL_STATE_IDLE && lm.getChildCount() > 0
                && lastVisibleItemPosition >= lm.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
