/*
 * Binds the base fragment's views through the superclass first, then finds the failure page's
 * parent layout by its id and stores it in llLoadFailureParent; unbind clears the superclass
 * fields and then this one.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class LoadFailureFragment$$ViewBinder<T extends wang.kaihei.app.ui.kaihei.quicklykaihei.LoadFailureFragment> extends wang.kaihei.app.ui.kaihei.quicklykaihei.QuicklyKaiheiBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.ll_load_failure_parent, "field 'llLoadFailureParent'");
    target.llLoadFailureParent = (LinearLayout) finder.castView(view, R.id.ll_load_failure_parent, "field 'llLoadFailureParent'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.llLoadFailureParent = null;
  }
}
