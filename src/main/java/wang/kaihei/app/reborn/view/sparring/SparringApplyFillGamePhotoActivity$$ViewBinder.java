/*
 * Binds the game-photo activity's seven view fields to views in its layout and clears them again.
 * bind finds each required id in the given source through the Finder and casts it to the field's
 * type. unbind nulls the same fields, so the activity holds no views once it runs.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplyFillGamePhotoActivity$$ViewBinder<T extends SparringApplyFillGamePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife puts in its error if the id is missing from the
    // layout or the view has a different type, so bind fails at the first such field.
    view = finder.findRequiredView(source, R.id.layout_settting_title_bar, "field 'layoutSettingTitleBar'");
    target.layoutSettingTitleBar = finder.castView(view, R.id.layout_settting_title_bar, "field 'layoutSettingTitleBar'");
    view = finder.findRequiredView(source, R.id.text_setting_left, "field 'textSettingLeft'");
    target.textSettingLeft = finder.castView(view, R.id.text_setting_left, "field 'textSettingLeft'");
    view = finder.findRequiredView(source, R.id.text_setting_title, "field 'textSettingTitle'");
    target.textSettingTitle = finder.castView(view, R.id.text_setting_title, "field 'textSettingTitle'");
    view = finder.findRequiredView(source, R.id.text_setting_right, "field 'textSettingRight'");
    target.textSettingRight = finder.castView(view, R.id.text_setting_right, "field 'textSettingRight'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.layout_game_photo_contanier, "field 'layoutGameContainer'");
    target.layoutGameContainer = finder.castView(view, R.id.layout_game_photo_contanier, "field 'layoutGameContainer'");
    view = finder.findRequiredView(source, R.id.text_next_step, "field 'textNextStep'");
    target.textNextStep = finder.castView(view, R.id.text_next_step, "field 'textNextStep'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, in the same order, so none keeps a view after
    // unbinding.
    target.layoutSettingTitleBar = null;
    target.textSettingLeft = null;
    target.textSettingTitle = null;
    target.textSettingRight = null;
    target.commonTitleBar = null;
    target.layoutGameContainer = null;
    target.textNextStep = null;
  }
}
