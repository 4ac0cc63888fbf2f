/*
 * Looks up the title_bar and listview views in the source and assigns them to titleBar and
 * listView of a SparringChooseRegionActivity. A missing view fails the lookup with a message
 * naming the field.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringChooseRegionActivity$$ViewBinder<T extends SparringChooseRegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Clears both references so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
