/*
 * Looks up each of nine views in the source by resource id and stores it in the matching
 * package-visible field of the activity, then clears those same fields on unbind. bind has to run
 * before the activity touches any bound field. unbind resets every field that bind assigned, and
 * in the same order. The quoted field names are used only in error messages.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringApplyIntroActivity$$ViewBinder<T extends wang.kaihei.app.reborn.view.sparring.SparringApplyIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the id is absent from
    // the source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    // castView converts the found view to the field's declared type, such as CommonTitleBar, so a
    // layout element of a different type makes binding fail.
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.layout_settting_title_bar, "field 'layoutSettingTitleBar'");
    target.layoutSettingTitleBar = finder.castView(view, R.id.layout_settting_title_bar, "field 'layoutSettingTitleBar'");
    view = finder.findRequiredView(source, R.id.text_setting_left, "field 'textSettingLeft'");
    target.textSettingLeft = finder.castView(view, R.id.text_setting_left, "field 'textSettingLeft'");
    view = finder.findRequiredView(source, R.id.text_setting_title, "field 'textSettingTitle'");
    target.textSettingTitle = finder.castView(view, R.id.text_setting_title, "field 'textSettingTitle'");
    view = finder.findRequiredView(source, R.id.text_setting_right, "field 'textSettingRight'");
    target.textSettingRight = finder.castView(view, R.id.text_setting_right, "field 'textSettingRight'");
    view = finder.findRequiredView(source, R.id.edit_intro, "field 'editIntro'");
    target.editIntro = finder.castView(view, R.id.edit_intro, "field 'editIntro'");
    view = finder.findRequiredView(source, R.id.text_remain_count, "field 'textRemainCount'");
    target.textRemainCount = finder.castView(view, R.id.text_remain_count, "field 'textRemainCount'");
    view = finder.findRequiredView(source, R.id.tv_sparring_apply_female_promise, "field 'textPromise'");
    target.textPromise = finder.castView(view, R.id.tv_sparring_apply_female_promise, "field 'textPromise'");
    view = finder.findRequiredView(source, R.id.text_next_step, "field 'textNextStep'");
    target.textNextStep = finder.castView(view, R.id.text_next_step, "field 'textNextStep'");
  }

  /**
   * After this runs the activity holds no view references, and any later access to these fields
   * sees null.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutSettingTitleBar = null;
    target.textSettingLeft = null;
    target.textSettingTitle = null;
    target.textSettingRight = null;
    target.editIntro = null;
    target.textRemainCount = null;
    target.textPromise = null;
    target.textNextStep = null;
  }
}
