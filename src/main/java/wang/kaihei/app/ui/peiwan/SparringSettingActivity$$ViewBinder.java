/*
 * Binds the settings screen's views into the fields of a SparringSettingActivity and releases them
 * again. bind looks up each id in the given source, and castView converts the view to the field's
 * type, with the quoted field name used in ButterKnife's error message if the view is absent or
 * the wrong type. unbind clears the same nine fields.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.KhdsToggleButton;

public class SparringSettingActivity$$ViewBinder<T extends SparringSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two layout rows are held as plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = view;
    view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
    target.priceLayout = view;
    view = finder.findRequiredView(source, R.id.time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.image_titlebar_back, "field 'imageTitlebarBack'");
    target.imageTitlebarBack = finder.castView(view, R.id.image_titlebar_back, "field 'imageTitlebarBack'");
    view = finder.findRequiredView(source, R.id.text_titlebar_title, "field 'textTitlebarTitle'");
    target.textTitlebarTitle = finder.castView(view, R.id.text_titlebar_title, "field 'textTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.spa_toggle, "field 'spaToggle'");
    // The toggle is cast to the app's own KhdsToggleButton, so the layout must use that class
    // under spa_toggle.
    target.spaToggle = finder.castView(view, R.id.spa_toggle, "field 'spaToggle'");
    view = finder.findRequiredView(source, R.id.tv_skill_level, "field 'tvSkillLevel'");
    target.tvSkillLevel = finder.castView(view, R.id.tv_skill_level, "field 'tvSkillLevel'");
    view = finder.findRequiredView(source, R.id.rl_skill_level, "field 'rlSkillLevel'");
    target.rlSkillLevel = finder.castView(view, R.id.rl_skill_level, "field 'rlSkillLevel'");
  }

  /**
   * Nulling every bound field stops the activity from keeping references to its views after it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.timeLayout = null;
    target.priceLayout = null;
    target.tv_time = null;
    target.tv_price = null;
    target.imageTitlebarBack = null;
    target.textTitlebarTitle = null;
    target.spaToggle = null;
    target.tvSkillLevel = null;
    target.rlSkillLevel = null;
  }
}
