/*
 * Connects TeamTimeDialog's fields to its layout. bind finds the cancel and submit texts and the
 * day, hour and minute wheels by ID and casts each one into its field. unbind clears all five
 * fields. The dialog's constructor calls this through ButterKnife.bind, before initData reads the
 * wheels.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TeamTimeDialog$$ViewBinder<T extends TeamTimeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text if an ID is missing, so the team-time layout
   * must hold all five views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    view = finder.findRequiredView(source, R.id.dialog_team_time_today, "field 'mDay'");
    target.mDay = finder.castView(view, R.id.dialog_team_time_today, "field 'mDay'");
    view = finder.findRequiredView(source, R.id.dialog_team_time_hour, "field 'mHour'");
    target.mHour = finder.castView(view, R.id.dialog_team_time_hour, "field 'mHour'");
    view = finder.findRequiredView(source, R.id.dialog_team_time_minute, "field 'mMinute'");
    target.mMinute = finder.castView(view, R.id.dialog_team_time_minute, "field 'mMinute'");
  }

  @Override public void unbind(T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.mDay = null;
    target.mHour = null;
    target.mMinute = null;
  }
}
