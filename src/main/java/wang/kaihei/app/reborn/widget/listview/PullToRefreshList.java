/*
 * Uses a plain ListView as the scrolling child and tells the pull logic when the list sits at its
 * top or bottom edge. A list with no items, or with no laid-out children, counts as ready at both
 * ends.
 */
package wang.kaihei.app.reborn.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView.
 */
public class PullToRefreshList extends PullToRefreshBase<ListView> {

    public PullToRefreshList(Context context) {
        super(context);
    }

    public PullToRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshView();
        View first = list.getChildAt(0);
        // Ready for a down pull when adapter item 0 is visible and its top hasn't scrolled above
        // the top padding.
        return list.getCount() == 0 || first == null
                || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshView();
        View last = list.getChildAt(list.getChildCount() - 1);
        // Ready for an up pull when the last adapter item is visible and its bottom sits at or
        // above the inner bottom edge. For example, a height of 800 with bottom padding 20 needs a
        // bottom of at most 780.
        return list.getCount() == 0 || last == null
                || (list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
