/*
 * Connects nineteen view fields of an AcceptOrderActivity to the views with matching ids in its
 * layout, and later clears them. bind looks up each id through the ButterKnife Finder on the given
 * source, casts the view to the field's type and stores it, in the same order the fields are
 * declared. unbind sets every one of those fields back to null. bind has to run after the layout
 * is in place, because every lookup is required. The fields hold null before bind and again after
 * unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * The type bound T lets the same binder fill a subclass of AcceptOrderActivity, since it only
 * writes the fields that AcceptOrderActivity declares.
 */
public class AcceptOrderActivity$$ViewBinder<T extends AcceptOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever the Finder searches in, such as the activity or a root view. The local
     * view is reused for each lookup, so each found view goes straight into the cast for the same
     * id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that error. castView uses the same text if the view is not of
        // the field's type. A layout edit that drops or retypes one of these ids therefore shows
        // up here, at bind time.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
        target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
        view = finder.findRequiredView(source, R.id.text_action_button, "field 'textActionButton'");
        target.textActionButton = finder.castView(view, R.id.text_action_button, "field 'textActionButton'");
        view = finder.findRequiredView(source, R.id.layout_accept_result, "field 'layoutAcceptResult'");
        target.layoutAcceptResult = finder.castView(view, R.id.layout_accept_result, "field 'layoutAcceptResult'");
        view = finder.findRequiredView(source, R.id.image_accept_result, "field 'imageAcceptResult'");
        target.imageAcceptResult = finder.castView(view, R.id.image_accept_result, "field 'imageAcceptResult'");
        view = finder.findRequiredView(source, R.id.text_accept_result, "field 'textAcceptResult'");
        target.textAcceptResult = finder.castView(view, R.id.text_accept_result, "field 'textAcceptResult'");
        view = finder.findRequiredView(source, R.id.text_result_desc, "field 'textResultDesc'");
        target.textResultDesc = finder.castView(view, R.id.text_result_desc, "field 'textResultDesc'");
        view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
        target.text_price = finder.castView(view, R.id.text_price, "field 'text_price'");
        view = finder.findRequiredView(source, R.id.tv_game, "field 'tv_game'");
        target.tv_game = finder.castView(view, R.id.tv_game, "field 'tv_game'");
        view = finder.findRequiredView(source, R.id.ll_tags, "field 'll_tags'");
        target.ll_tags = finder.castView(view, R.id.ll_tags, "field 'll_tags'");
        view = finder.findRequiredView(source, R.id.ll_contents, "field 'll_contents'");
        target.ll_contents = finder.castView(view, R.id.ll_contents, "field 'll_contents'");
        view = finder.findRequiredView(source, R.id.riv_icon, "field 'riv_icon'");
        target.riv_icon = finder.castView(view, R.id.riv_icon, "field 'riv_icon'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
        target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
        target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
        target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.tv_level_txt, "field 'tv_level_txt'");
        target.tv_level_txt = finder.castView(view, R.id.tv_level_txt, "field 'tv_level_txt'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
        target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
        view = finder.findRequiredView(source, R.id.ll_des, "field 'll_des'");
        target.ll_des = finder.castView(view, R.id.ll_des, "field 'll_des'");
    }

    /**
     * Clearing every field drops the activity's references to its views, so they are not held
     * beyond the binding. Any later use of a field in the activity then meets null.
     */
    @Override public void unbind(T target) {
        target.commonTitleBar = null;
        target.textActionButton = null;
        target.layoutAcceptResult = null;
        target.imageAcceptResult = null;
        target.textAcceptResult = null;
        target.textResultDesc = null;
        target.layoutBottomBar = null;
        target.text_price = null;
        target.tv_game = null;
        target.ll_tags = null;
        target.ll_contents = null;
        target.riv_icon = null;
        target.tv_nick = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.tv_city = null;
        target.tv_level_txt = null;
        target.tv_comment = null;
        target.ll_des = null;
    }
}
