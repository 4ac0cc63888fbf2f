/*
 * Connects SingleOrderGameDialog's cancel and submit buttons and its game wheel to views in the
 * inflated layout. Each is looked up as a required view and cast to the field type, so a missing
 * id fails at bind. unbind nulls all three fields.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SingleOrderGameDialog$$ViewBinder<T extends wang.kaihei.app.reborn.widget.dialog.SingleOrderGameDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    view = finder.findRequiredView(source, R.id.wheel_view, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheel_view, "field 'wheelView'");
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.wheelView = null;
  }
}
