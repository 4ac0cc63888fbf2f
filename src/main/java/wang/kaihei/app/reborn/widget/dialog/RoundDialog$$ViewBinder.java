/*
 * Connects RoundDialog's cancel and submit texts and its wheel to the dialog's package-visible
 * fields through ButterKnife's Finder. Binding fails with the quoted field name if any id is
 * missing from the layout, and unbind nulls the three fields.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class RoundDialog$$ViewBinder<T extends RoundDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    view = finder.findRequiredView(source, R.id.wheel_view, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheel_view, "field 'wheelView'");
  }

  @Override public void unbind(T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.wheelView = null;
  }
}
