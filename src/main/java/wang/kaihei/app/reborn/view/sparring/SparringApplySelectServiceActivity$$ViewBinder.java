/*
 * Binds the title bar and the service container of the select-service screen to their fields by
 * view id, casting each to its field type, and clears both fields again on unbind.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplySelectServiceActivity$$ViewBinder<T extends wang.kaihei.app.reborn.view.sparring.SparringApplySelectServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so both views
    // must exist in the layout being bound.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_service_container, "field 'layoutServiceContainer'");
    target.layoutServiceContainer = (LinearLayout) finder.castView(view, R.id.layout_service_container, "field 'layoutServiceContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind keeps the target from holding views of a layout that is no
    // longer used.
    target.commonTitleBar = null;
    target.layoutServiceContainer = null;
  }
}
