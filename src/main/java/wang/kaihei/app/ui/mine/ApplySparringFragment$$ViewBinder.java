/*
 * Binds the seven form views to the fragment's fields by id: title bar, QQ input, sample and
 * chosen photos, privacy checkbox, agreement text and submit text. It sets all seven back to null
 * on unbind.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ApplySparringFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.ApplySparringFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, when an id is missing from the
    // source, so every one of these ids must exist in the layout. castView then casts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.edit_qq_number, "field 'editQQNumber'");
    target.editQQNumber = finder.castView(view, R.id.edit_qq_number, "field 'editQQNumber'");
    view = finder.findRequiredView(source, R.id.image_sample, "field 'imageSample'");
    target.imageSample = finder.castView(view, R.id.image_sample, "field 'imageSample'");
    view = finder.findRequiredView(source, R.id.image_choose_photo, "field 'imageChoosePhoto'");
    target.imageChoosePhoto = finder.castView(view, R.id.image_choose_photo, "field 'imageChoosePhoto'");
    view = finder.findRequiredView(source, R.id.check_privacy, "field 'checkPrivacy'");
    target.checkPrivacy = finder.castView(view, R.id.check_privacy, "field 'checkPrivacy'");
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'textAgreement'");
    target.textAgreement = finder.castView(view, R.id.text_agreement, "field 'textAgreement'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every view field is null, so fragment code that runs later must check before
    // using them.
    target.mCommonTitleBar = null;
    target.editQQNumber = null;
    target.imageSample = null;
    target.imageChoosePhoto = null;
    target.checkPrivacy = null;
    target.textAgreement = null;
    target.textSubmit = null;
  }
}
