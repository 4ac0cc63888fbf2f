/*
 * Connects the fragment's seven view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.app.widget.LoadMoreRecyclerView;

public class SparringChooseFragment$$ViewBinder<T extends SparringChooseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at bind time rather than leaving a
   * null field; the quoted field name only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.peiwan_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.peiwan_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLayout'");
    // submitLayout and submit are declared as plain View, so the found view is stored without a
    // cast.
    target.submitLayout = view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
  }

  /**
   * Nulling every bound field lets the fragment outlive its views without holding them.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.submitLayout = null;
    target.submit = null;
    target.count = null;
    target.cost = null;
  }
}
