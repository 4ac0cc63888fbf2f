/*
 * Binds the two check boxes of ReputationAuthFragment and routes taps on three views to its single
 * onClick, which tells them apart by view id. unbind nulls only the two check box fields, and the
 * three click listeners stay on their views.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wang.kaihei.app.R;

public class ReputationAuthFragment$$ViewBinder<T extends ReputationAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_sparring, "field 'cbSparring'");
    target.cbSparring = finder.castView(view, R.id.cb_sparring, "field 'cbSparring'");
    view = finder.findRequiredView(source, R.id.cb_ensure, "field 'cbEnsure'");
    target.cbEnsure = finder.castView(view, R.id.cb_ensure, "field 'cbEnsure'");
    // This row is looked up only to attach a listener, so no field receives it. The description
    // names the method for the error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.ll_sparring, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ensure, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The submit button uses the same debouncing, which keeps one rapid double tap from starting
    // two submissions.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.cbSparring = null;
    target.cbEnsure = null;
  }
}
