package wang.kaihei.app.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * A helper class which checks if the given position is a header/footer and gives it the spanSize passed to the
 * constructor if so.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isHeader(position) || adapter.isFooter(position)) {
            return mSpanSize;
        }
        return 1;
    }
}
