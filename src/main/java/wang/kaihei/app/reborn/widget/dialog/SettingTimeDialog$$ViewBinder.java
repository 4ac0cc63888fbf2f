/*
 * Connects SettingTimeDialog's six fields to the views of its inflated layout: the two buttons
 * plus hour and minute wheels for a start time and an end time. bind fetches each id as a required
 * view and casts it to the field's type, so a layout missing any id fails at bind. unbind clears
 * all six references.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SettingTimeDialog$$ViewBinder<T extends wang.kaihei.app.reborn.widget.dialog.SettingTimeDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    // The start and end wheels use distinct ids, so each pair binds to its own views even though
    // both pairs hold the same kind of values.
    view = finder.findRequiredView(source, R.id.dialog_start_hour, "field 'startHour'");
    target.startHour = finder.castView(view, R.id.dialog_start_hour, "field 'startHour'");
    view = finder.findRequiredView(source, R.id.dialog_start_minute, "field 'startMinute'");
    target.startMinute = finder.castView(view, R.id.dialog_start_minute, "field 'startMinute'");
    view = finder.findRequiredView(source, R.id.dialog_end_hour, "field 'endHour'");
    target.endHour = finder.castView(view, R.id.dialog_end_hour, "field 'endHour'");
    view = finder.findRequiredView(source, R.id.dialog_end_minute, "field 'endMinute'");
    target.endMinute = finder.castView(view, R.id.dialog_end_minute, "field 'endMinute'");
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.startHour = null;
    target.startMinute = null;
    target.endHour = null;
    target.endMinute = null;
  }
}
