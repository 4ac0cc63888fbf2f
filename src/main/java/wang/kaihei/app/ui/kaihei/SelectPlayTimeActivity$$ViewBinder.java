/*
 * Finds the start-hour wheel, end-hour wheel and submit text in the given source by id and assigns
 * them to SelectPlayTimeActivity's fields, then nulls them in unbind. Each lookup is required, so
 * a layout missing any id fails during bind.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SelectPlayTimeActivity$$ViewBinder<T extends SelectPlayTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_time_wv, "field 'mStartTimeWV'");
    target.mStartTimeWV = finder.castView(view, R.id.start_time_wv, "field 'mStartTimeWV'");
    view = finder.findRequiredView(source, R.id.end_time_wv, "field 'mEndTimeWV'");
    target.mEndTimeWV = finder.castView(view, R.id.end_time_wv, "field 'mEndTimeWV'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
  }

  @Override public void unbind(T target) {
    target.mStartTimeWV = null;
    target.mEndTimeWV = null;
    target.mSubmitTv = null;
  }
}
