/*
 * Binds four TextView fields of a SettingDetailActivity to views found by resource id, and clears
 * them again. bind looks each view up with findRequiredView and then casts it, so a missing id or
 * a view of the wrong type fails while binding instead of later. unbind nulls the same four fields
 * so the activity no longer holds those views.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SettingDetailActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.acceptsetting.SettingDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.text_setting_left, "field 'textSettingLeft'");
        target.textSettingLeft = finder.castView(view, wang.kaihei.app.R.id.text_setting_left, "field 'textSettingLeft'");
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.text_setting_title, "field 'textSettingTitle'");
        target.textSettingTitle = finder.castView(view, wang.kaihei.app.R.id.text_setting_title, "field 'textSettingTitle'");
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.text_setting_right, "field 'textSettingRight'");
        target.textSettingRight = finder.castView(view, wang.kaihei.app.R.id.text_setting_right, "field 'textSettingRight'");
        // The field tv_control is bound to the switch-title view, whose id name does not match the
        // field name.
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.tv_sparring_service_setting_service_switch_title, "field 'tv_control'");
        target.tv_control = finder.castView(view, wang.kaihei.app.R.id.tv_sparring_service_setting_service_switch_title, "field 'tv_control'");
    }

    @Override
    public void unbind(T target) {
        // unbind must clear exactly the fields bind fills; a field added to bind without a
        // matching line here keeps its view after unbinding.
        target.textSettingLeft = null;
        target.textSettingTitle = null;
        target.textSettingRight = null;
        target.tv_control = null;
    }
}
