/*
 * Binds the record fragment's title bar and item container to the views with matching ids in the
 * given source, and clears both fields on unbind.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ApplySpaRecordFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.ApplySpaRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.apply_item_container, "field 'layoutItemContainer'");
    target.layoutItemContainer = finder.castView(view, R.id.apply_item_container, "field 'layoutItemContainer'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the fragment's null check on the container makes late responses skip
    // filling rows.
    target.mCommonTitleBar = null;
    target.layoutItemContainer = null;
  }
}
