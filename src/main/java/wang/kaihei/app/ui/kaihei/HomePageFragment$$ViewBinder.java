/*
 * Binds the seven views HomePageFragment uses to its fields: the two tab labels, the settings
 * icon, two indicator bars and two clickable indicator containers. Each lookup goes through the
 * Finder's findRequiredView, with the field name as the description, and the view is cast to the
 * field's type where that type is narrower than View.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class HomePageFragment$$ViewBinder<T extends wang.kaihei.app.ui.kaihei.HomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_kaihei_lab, "field 'textKaiheiTab'");
        target.textKaiheiTab = (TextView) finder.castView(view, R.id.tv_kaihei_lab, "field 'textKaiheiTab'");
        view = finder.findRequiredView(source, R.id.tv_player_lab, "field 'textPlayTab'");
        target.textPlayTab = (TextView) finder.castView(view, R.id.tv_player_lab, "field 'textPlayTab'");
        view = finder.findRequiredView(source, R.id.iv_kaihei_setting, "field 'imageKaiheiSetting'");
        target.imageKaiheiSetting = (ImageView) finder.castView(view, R.id.iv_kaihei_setting, "field 'imageKaiheiSetting'");
        view = finder.findRequiredView(source, R.id.indicator_kaihei, "field 'indicatorKaihei'");
        // The indicator fields are typed View, so the found view is assigned directly without
        // castView.
        target.indicatorKaihei = view;
        view = finder.findRequiredView(source, R.id.rl_indicator_kaihei, "field 'rlIndicatorKaihei'");
        target.rlIndicatorKaihei = (RelativeLayout) finder.castView(view, R.id.rl_indicator_kaihei, "field 'rlIndicatorKaihei'");
        view = finder.findRequiredView(source, R.id.indicator_player, "field 'indicatorPlayer'");
        target.indicatorPlayer = view;
        view = finder.findRequiredView(source, R.id.rl_indicator_player, "field 'rlIndicatorPlayer'");
        target.rlIndicatorPlayer = (RelativeLayout) finder.castView(view, R.id.rl_indicator_player, "field 'rlIndicatorPlayer'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bound above, so the fragment keeps no reference to the views after
        // unbind.
        target.textKaiheiTab = null;
        target.textPlayTab = null;
        target.imageKaiheiSetting = null;
        target.indicatorKaihei = null;
        target.rlIndicatorKaihei = null;
        target.indicatorPlayer = null;
        target.rlIndicatorPlayer = null;
    }

}
