/*
 * Binds the four views that FillUserInfoActivity marks with @Bind. bind looks up each id in the
 * given source, casts the view to the field's type and assigns it to the target. unbind clears the
 * same four fields to null. Every lookup is required, so binding fails if the layout lacks any of
 * these ids, and the quoted field description names the missing one.
 */
package wang.kaihei.app.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class FillUserInfoActivity$$ViewBinder<T extends FillUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_next_step, "field 'textNextStep'");
    target.textNextStep = finder.castView(view, R.id.text_next_step, "field 'textNextStep'");
    view = finder.findRequiredView(source, R.id.image_avator, "field 'imageAvator'");
    target.imageAvator = finder.castView(view, R.id.image_avator, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'editNickname'");
    target.editNickname = finder.castView(view, R.id.edit_nickname, "field 'editNickname'");
    view = finder.findRequiredView(source, R.id.rg_sex_container, "field 'rgSexContainer'");
    target.rgSexContainer = finder.castView(view, R.id.rg_sex_container, "field 'rgSexContainer'");
  }

  @Override public void unbind(T target) {
    target.textNextStep = null;
    target.imageAvator = null;
    target.editNickname = null;
    target.rgSexContainer = null;
  }
}
