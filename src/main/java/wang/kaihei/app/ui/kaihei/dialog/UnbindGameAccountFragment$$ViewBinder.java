/*
 * Binds the two button fields of UnbindGameAccountFragment and clears them again. bind looks up
 * each required id in the inflated layout and casts it to TextView, failing if either id is
 * missing. unbind nulls both fields so the fragment releases its views.
 */
package wang.kaihei.app.ui.kaihei.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class UnbindGameAccountFragment$$ViewBinder<T extends UnbindGameAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_to_bind_account, "field 'btnToBindAccount'");
    target.btnToBindAccount = finder.castView(view, R.id.btn_to_bind_account, "field 'btnToBindAccount'");
    view = finder.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore'");
    target.btnIgnore = finder.castView(view, R.id.btn_ignore, "field 'btnIgnore'");
  }

  @Override
  public void unbind(T target) {
    target.btnToBindAccount = null;
    target.btnIgnore = null;
  }
}
