/*
 * Makes grid items of view type 2 span mSpanSize columns and every other item one column. Position
 * 0 always takes one column.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v7.widget.GridLayoutManager;

import wang.kaihei.app.widget.LoadMoreRecyclerView;

public class GrideSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int mSpanSize = 1;
    private LoadMoreRecyclerView.AutoLoadAdapter mAutoLoadAdapter;

    public GrideSpanSizeLookup(LoadMoreRecyclerView.AutoLoadAdapter sparringAdapter, int spanSize) {
        mAutoLoadAdapter = sparringAdapter;
        mSpanSize = spanSize;
    }


    @Override
    public int getSpanSize(int position) {
        // Example: with spanSize 3, a type-2 item at position 4 takes 3 columns, while the same
        // type at position 0 takes 1.
        return position > 0 && mAutoLoadAdapter.getItemViewType(position) == 2 ? mSpanSize : 1;
    }
}
