/*
 * Finds the cancel and submit buttons and the day, hour and minute wheels of a TimeDialog in its
 * inflated view, casts them to the field types and assigns them; unbind clears all five fields.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TimeDialog$$ViewBinder<T extends TimeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
        target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
        view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
        target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
        // The layout ids differ from the field names: dialog_time_today feeds mDay,
        // dialog_time_hour feeds mHour and dialog_time_minute feeds mMinute. Each view is
        // required, so a missing id fails binding.
        view = finder.findRequiredView(source, R.id.dialog_time_today, "field 'mDay'");
        target.mDay = finder.castView(view, R.id.dialog_time_today, "field 'mDay'");
        view = finder.findRequiredView(source, R.id.dialog_time_hour, "field 'mHour'");
        target.mHour = finder.castView(view, R.id.dialog_time_hour, "field 'mHour'");
        view = finder.findRequiredView(source, R.id.dialog_time_minute, "field 'mMinute'");
        target.mMinute = finder.castView(view, R.id.dialog_time_minute, "field 'mMinute'");
    }

    @Override public void unbind(T target) {
        target.cancel_tv = null;
        target.submit_tv = null;
        target.mDay = null;
        target.mHour = null;
        target.mMinute = null;
    }
}
