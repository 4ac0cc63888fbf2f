/*
 * Binds three views of OrderHelperActivity into its annotated fields by ID: bind looks up each one
 * as a required view and casts it to the field's type, and unbind sets all three fields back to
 * null.
 */
package wang.kaihei.app.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class OrderHelperActivity$$ViewBinder<T extends wang.kaihei.app.ui.order.OrderHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the error raised when the view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.commonTitleBar = null;
  }
}
