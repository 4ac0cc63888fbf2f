/*
 * Wires the five views of an inflated SettingBirthdayDialog layout (cancel, submit, and the year,
 * month and day wheels) into the dialog's fields and clears them again, using ButterKnife's
 * Finder. bind fails through findRequiredView when an id is missing from the source view and casts
 * each view to the field's type; unbind sets all five fields back to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class SettingBirthdayDialog$$ViewBinder<T extends SettingBirthdayDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Called from the dialog constructor before initData fills the three wheels, which would
     * otherwise be null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
        target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
        view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
        target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
        view = finder.findRequiredView(source, R.id.dialog_year, "field 'wlYear'");
        target.wlYear = finder.castView(view, R.id.dialog_year, "field 'wlYear'");
        view = finder.findRequiredView(source, R.id.dialog_month, "field 'wlMonth'");
        target.wlMonth = finder.castView(view, R.id.dialog_month, "field 'wlMonth'");
        view = finder.findRequiredView(source, R.id.dialog_day, "field 'wlDay'");
        target.wlDay = finder.castView(view, R.id.dialog_day, "field 'wlDay'");
    }

    @Override public void unbind(T target) {
        target.cancel_tv = null;
        target.submit_tv = null;
        target.wlYear = null;
        target.wlMonth = null;
        target.wlDay = null;
    }
}
