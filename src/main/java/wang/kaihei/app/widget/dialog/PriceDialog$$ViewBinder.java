/*
 * ButterKnife view binder for PriceDialog. bind resolves the cancel text, the submit text and the
 * price wheel from the inflated layout into the dialog's fields. unbind sets all three fields back
 * to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class PriceDialog$$ViewBinder<T extends PriceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    view = finder.findRequiredView(source, R.id.wheel_view, "field 'wheelView'");
    // castView assigns the view to a field declared as WheelView<String>. The type argument is not
    // checked at runtime.
    target.wheelView = finder.castView(view, R.id.wheel_view, "field 'wheelView'");
  }

  @Override public void unbind(final T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.wheelView = null;
  }
}
