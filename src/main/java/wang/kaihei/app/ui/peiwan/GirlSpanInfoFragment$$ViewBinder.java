/*
 * Binds GirlSpanInfoFragment's confirm button, warning view and message text, and clears them
 * again on unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class GirlSpanInfoFragment$$ViewBinder<T extends GirlSpanInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.warning, "field 'warning'");
    // warning is declared as a plain View, so it needs no cast.
    target.warning = view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
  }

  /**
   * Once these fields are cleared, the fragment must not touch the views until it is bound again.
   */
  @Override public void unbind(T target) {
    target.confirm = null;
    target.warning = null;
    target.message = null;
  }
}
