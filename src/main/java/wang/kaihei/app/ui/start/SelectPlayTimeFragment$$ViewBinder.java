/*
 * Binds SelectPlayTimeFragment's four annotated fields to the views with matching ids in the
 * source, and clears them again on unbind.
 */
package wang.kaihei.app.ui.start;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.wheelview.WheelView;

public class SelectPlayTimeFragment$$ViewBinder<T extends SelectPlayTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name is used in that
    // error message; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.start_time_wv, "field 'mStartTimeWV'");
    target.mStartTimeWV = finder.castView(view, R.id.start_time_wv, "field 'mStartTimeWV'");
    view = finder.findRequiredView(source, R.id.end_time_wv, "field 'mEndTimeWV'");
    target.mEndTimeWV = finder.castView(view, R.id.end_time_wv, "field 'mEndTimeWV'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
  }

  /**
   * Nulling the same four fields drops the fragment's references to views once its view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mStartTimeWV = null;
    target.mEndTimeWV = null;
    target.mSubmitTv = null;
  }
}
