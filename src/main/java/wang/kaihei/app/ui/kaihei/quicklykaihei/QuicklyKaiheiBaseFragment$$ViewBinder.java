/*
 * Binds and clears the two views every quick-play fragment shares: the rotating search icon and
 * the user's avatar. Subclass binders call bind and unbind here before handling their own fields.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class QuicklyKaiheiBaseFragment$$ViewBinder<T extends QuicklyKaiheiBaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_search_anim, "field 'iv_search_anim'");
        target.iv_search_anim = finder.castView(view, R.id.iv_search_anim, "field 'iv_search_anim'");
        // A layout without either id fails the bind, so every layout these fragments use needs
        // both.
        view = finder.findRequiredView(source, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'civ_user_avatar'");
        target.civ_user_avatar = finder.castView(view, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'civ_user_avatar'");
    }

    @Override public void unbind(T target) {
        target.iv_search_anim = null;
        target.civ_user_avatar = null;
    }
}
