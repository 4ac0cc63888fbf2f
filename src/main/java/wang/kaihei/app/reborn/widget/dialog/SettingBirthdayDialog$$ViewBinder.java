/*
 * Connects SettingBirthdayDialog's five fields, the two buttons and the year, month and day
 * wheels, to the views in its inflated layout. bind looks up each id as a required view and casts
 * it to the field type, so a missing id fails when the dialog binds. unbind sets every field back
 * to null.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SettingBirthdayDialog$$ViewBinder<T extends wang.kaihei.app.reborn.widget.dialog.SettingBirthdayDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    // The quoted field name only feeds the failure message for an absent id.
    view = finder.findRequiredView(source, R.id.dialog_year, "field 'wlYear'");
    target.wlYear = finder.castView(view, R.id.dialog_year, "field 'wlYear'");
    view = finder.findRequiredView(source, R.id.dialog_month, "field 'wlMonth'");
    target.wlMonth = finder.castView(view, R.id.dialog_month, "field 'wlMonth'");
    view = finder.findRequiredView(source, R.id.dialog_day, "field 'wlDay'");
    target.wlDay = finder.castView(view, R.id.dialog_day, "field 'wlDay'");
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.wlYear = null;
    target.wlMonth = null;
    target.wlDay = null;
  }
}
