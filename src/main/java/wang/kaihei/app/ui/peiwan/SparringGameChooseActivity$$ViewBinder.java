/*
 * Attaches SparringGameChooseActivity's title bar, swipe layout and recycler view fields to views
 * in the inflated layout. bind looks each id up in source through the ButterKnife Finder, which
 * fails with the quoted field text if the view is absent, then casts it to the field's type.
 * unbind sets the same three fields back to null.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringGameChooseActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.SparringGameChooseActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
