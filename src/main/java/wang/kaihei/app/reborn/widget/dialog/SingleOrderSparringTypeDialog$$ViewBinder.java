/*
 * Connects SingleOrderSparringTypeDialog's annotated fields to views in its inflated layout. bind
 * looks up the cancel text, the submit text and the wheel by ID and casts each one into the
 * matching field. unbind clears the same three fields. ButterKnife.bind on the dialog's content
 * view is what reaches bind.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.SparringServiceWheelView;

public class SingleOrderSparringTypeDialog$$ViewBinder<T extends SingleOrderSparringTypeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text when an ID is missing, so the layout must
   * contain all three views.
   */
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
