/*
 * Looks up the cancel button, submit button and wheel of a TeamTypeDialog in its inflated view and
 * stores them in the dialog's package-visible fields; unbind clears those fields again.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TeamTypeDialog$$ViewBinder<T extends TeamTypeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails binding when an id is absent from the layout, so all three views
        // must exist in dialog_team_type.
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
        target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
        view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
        target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
        view = finder.findRequiredView(source, R.id.wheelView, "field 'wheelView'");
        target.wheelView = finder.castView(view, R.id.wheelView, "field 'wheelView'");
    }

    @Override public void unbind(T target) {
        target.cancel_tv = null;
        target.submit_tv = null;
        target.wheelView = null;
    }
}
