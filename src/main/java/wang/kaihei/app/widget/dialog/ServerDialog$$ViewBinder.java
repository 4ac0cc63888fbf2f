/*
 * Wires the four views of an inflated ServerDialog layout (cancel, submit, the server wheel and
 * the account-nickname wheel) into the dialog's fields and clears them again, using ButterKnife's
 * Finder. bind fails through findRequiredView when an id is missing from the source view and casts
 * each view to the field's type; unbind sets all four fields to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class ServerDialog$$ViewBinder<T extends ServerDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs inside the ServerDialog constructor before initView, which registers listeners on these
     * wheels.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
        target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
        view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
        target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
        view = finder.findRequiredView(source, R.id.dialog_server, "field 'mServer'");
        target.mServer = finder.castView(view, R.id.dialog_server, "field 'mServer'");
        view = finder.findRequiredView(source, R.id.dialog_game, "field 'mGameNickname'");
        target.mGameNickname = finder.castView(view, R.id.dialog_game, "field 'mGameNickname'");
    }

    @Override public void unbind(T target) {
        target.cancel_tv = null;
        target.submit_tv = null;
        target.mServer = null;
        target.mGameNickname = null;
    }
}
