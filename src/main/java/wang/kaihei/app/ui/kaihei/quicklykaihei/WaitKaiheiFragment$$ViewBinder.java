/*
 * Binds WaitKaiheiFragment's account text and start button after the parent binder fills the
 * shared search icon and avatar fields. unbind runs the parent's unbind and then sets these two
 * fields to null.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class WaitKaiheiFragment$$ViewBinder<T extends WaitKaiheiFragment> extends QuicklyKaiheiBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // A layout missing either id fails the bind with an error that names the field.
        view = finder.findRequiredView(source, R.id.tv_game_account, "field 'tvGameAccount'");
        target.tvGameAccount = finder.castView(view, R.id.tv_game_account, "field 'tvGameAccount'");
        view = finder.findRequiredView(source, R.id.btn_quickly_kaihei_start, "field 'btnQuicklyKaiheiStart'");
        target.btnQuicklyKaiheiStart = finder.castView(view, R.id.btn_quickly_kaihei_start, "field 'btnQuicklyKaiheiStart'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.tvGameAccount = null;
        target.btnQuicklyKaiheiStart = null;
    }
}
