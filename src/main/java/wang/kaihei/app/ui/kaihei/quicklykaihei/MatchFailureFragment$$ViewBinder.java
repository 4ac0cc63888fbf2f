/*
 * Extends the binder of MatchSuccessFragment, so the parent's fields are bound first; it then
 * finds the countdown text view by its id, casts it to TextView and stores it, and on unbind
 * clears it after the parent's fields.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class MatchFailureFragment$$ViewBinder<T extends wang.kaihei.app.ui.kaihei.quicklykaihei.MatchFailureFragment> extends wang.kaihei.app.ui.kaihei.quicklykaihei.MatchSuccessFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_match_countdown, "field 'tvMatchCountdown'");
    target.tvMatchCountdown = (TextView) finder.castView(view, R.id.tv_match_countdown, "field 'tvMatchCountdown'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.tvMatchCountdown = null;
  }
}
