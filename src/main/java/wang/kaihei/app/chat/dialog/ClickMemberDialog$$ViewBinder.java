/*
 * Connects ClickMemberDialog's five view fields to views in the inflated layout. bind looks up
 * each id in source through the finder, which fails on a missing view, and casts the view to the
 * field's type. unbind clears the same five fields so the dialog drops its view references.
 * ClickMemberDialog triggers bind through ButterKnife.bind in its constructor.
 */
package wang.kaihei.app.chat.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

public class ClickMemberDialog$$ViewBinder<T extends ClickMemberDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument is only text for the error message if the lookup or cast fails.
        view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv'");
        target.avatar_iv = finder.castView(view, R.id.avatar_iv, "field 'avatar_iv'");
        view = finder.findRequiredView(source, R.id.member_name_tv, "field 'member_name_tv'");
        target.member_name_tv = finder.castView(view, R.id.member_name_tv, "field 'member_name_tv'");
        view = finder.findRequiredView(source, R.id.lookup_tv, "field 'lookup_tv'");
        target.lookup_tv = finder.castView(view, R.id.lookup_tv, "field 'lookup_tv'");
        view = finder.findRequiredView(source, R.id.dismiss_tv, "field 'dismiss_tv'");
        target.dismiss_tv = finder.castView(view, R.id.dismiss_tv, "field 'dismiss_tv'");
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
        target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    }

    @Override
    public void unbind(T target) {
        target.avatar_iv = null;
        target.member_name_tv = null;
        target.lookup_tv = null;
        target.dismiss_tv = null;
        target.cancel_tv = null;
    }
}
