/*
 * Binds CreditInfoActivity's title bar and container fields to their layout views, and clears both
 * fields again on unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class CreditInfoActivity$$ViewBinder<T extends CreditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * After unbind the activity holds no references to these views.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.ll_container = null;
  }
}
