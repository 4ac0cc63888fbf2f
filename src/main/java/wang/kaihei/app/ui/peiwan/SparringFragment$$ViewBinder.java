/*
 * Looks up three views in a SparringFragment layout by resource id, casts each to its declared
 * widget type and stores it in the matching field of the fragment, while unbind clears the same
 * three fields. bind has to run before the fragment uses any of these fields, because they hold
 * null until it does.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.LoadMoreRecyclerView;

public class SparringFragment$$ViewBinder<T extends SparringFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument names the target field, so that a view missing from the layout or of
        // the wrong type can be reported against that field.
        view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.fab_to_yuedan, "field 'fab_to_yuedan'");
        target.fab_to_yuedan = (FloatingActionButton) finder.castView(view, R.id.fab_to_yuedan, "field 'fab_to_yuedan'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to views from a layout it no longer
        // shows.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.fab_to_yuedan = null;
    }
}
