/*
 * Binds the authentication form's eleven views into the fragment's fields, and clears them again.
 * bind looks up each required view by resource id in the given source and casts it to the type of
 * its field. It passes a field description that ButterKnife uses in the error it raises when a
 * view is missing. unbind sets the same eleven fields back to null.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class ApplyAuthenticateFragment$$ViewBinder<T extends ApplyAuthenticateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout passed as source must contain all eleven ids. The
   * single view local is reused for each find-then-cast pair, and each explicit cast must match
   * the type the fragment declares for that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = (EditText) finder.castView(view, R.id.edit_name, "field 'editName'");
    view = (View) finder.findRequiredView(source, R.id.layout_sex, "field 'layoutSex'");
    target.layoutSex = (RelativeLayout) finder.castView(view, R.id.layout_sex, "field 'layoutSex'");
    view = (View) finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = (TextView) finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = (View) finder.findRequiredView(source, R.id.edit_zhifubao, "field 'editZhifubao'");
    target.editZhifubao = (EditText) finder.castView(view, R.id.edit_zhifubao, "field 'editZhifubao'");
    view = (View) finder.findRequiredView(source, R.id.edit_idcard, "field 'editIdCardNumber'");
    target.editIdCardNumber = (EditText) finder.castView(view, R.id.edit_idcard, "field 'editIdCardNumber'");
    view = (View) finder.findRequiredView(source, R.id.image_sample, "field 'imageSample'");
    target.imageSample = (ImageView) finder.castView(view, R.id.image_sample, "field 'imageSample'");
    view = (View) finder.findRequiredView(source, R.id.image_choose_photo, "field 'imageChoosePhoto'");
    target.imageChoosePhoto = (ImageView) finder.castView(view, R.id.image_choose_photo, "field 'imageChoosePhoto'");
    view = (View) finder.findRequiredView(source, R.id.check_privacy, "field 'checkPrivacy'");
    target.checkPrivacy = (CheckBox) finder.castView(view, R.id.check_privacy, "field 'checkPrivacy'");
    view = (View) finder.findRequiredView(source, R.id.text_agreement, "field 'textAgreement'");
    target.textAgreement = (TextView) finder.castView(view, R.id.text_agreement, "field 'textAgreement'");
    view = (View) finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = (TextView) finder.castView(view, R.id.text_submit, "field 'textSubmit'");
  }

  /**
   * After unbind the fragment no longer holds these views, and any code that reads these fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.editName = null;
    target.layoutSex = null;
    target.textSex = null;
    target.editZhifubao = null;
    target.editIdCardNumber = null;
    target.imageSample = null;
    target.imageChoosePhoto = null;
    target.checkPrivacy = null;
    target.textAgreement = null;
    target.textSubmit = null;
  }
}
