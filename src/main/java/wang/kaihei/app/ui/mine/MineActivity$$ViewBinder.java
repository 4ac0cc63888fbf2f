/*
 * Copies views out of an inflated layout into the matching fields of a MineActivity fragment, and
 * clears them again. bind looks up each id in the source, casts the view to the field's declared
 * type and assigns it. unbind sets the same fields to null, so both lists must stay in step with
 * the @Bind fields of the target.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

/**
 * The type bound T lets the binder assign the package-visible fields of MineActivity, or of any
 * subclass, by plain field access.
 */
public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. findRequiredView fails on a missing id instead of
    // returning null, and the quoted description names the field in that failure.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mImgBack'");
    // castView converts the found view to the field's declared type, here ImageView. The id and
    // description are passed again so that a type mismatch is reported against this field.
    target.mImgBack = finder.castView(view, R.id.titlebar_back_iv, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.titlebar_edit, "field 'mImgEdit'");
    target.mImgEdit = finder.castView(view, R.id.titlebar_edit, "field 'mImgEdit'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv'");
    target.avatar_iv = finder.castView(view, R.id.avatar_iv, "field 'avatar_iv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nickname_tv'");
    target.nickname_tv = finder.castView(view, R.id.nickname_tv, "field 'nickname_tv'");
    view = finder.findRequiredView(source, R.id.age_tv, "field 'mAge'");
    target.mAge = finder.castView(view, R.id.age_tv, "field 'mAge'");
    view = finder.findRequiredView(source, R.id.text_balance, "field 'mTextBalance'");
    target.mTextBalance = finder.castView(view, R.id.text_balance, "field 'mTextBalance'");
    view = finder.findRequiredView(source, R.id.text_praise, "field 'mTextPraise'");
    target.mTextPraise = finder.castView(view, R.id.text_praise, "field 'mTextPraise'");
    view = finder.findRequiredView(source, R.id.spa_toggle_ll, "field 'mLayoutSparToggle'");
    target.mLayoutSparToggle = finder.castView(view, R.id.spa_toggle_ll, "field 'mLayoutSparToggle'");
    view = finder.findRequiredView(source, R.id.spa_toggle, "field 'mSpaToggleBtn'");
    // The view with this id must be a KhdsToggleButton, because the target stores it in a field of
    // that type.
    target.mSpaToggleBtn = finder.castView(view, R.id.spa_toggle, "field 'mSpaToggleBtn'");
    view = finder.findRequiredView(source, R.id.layout_spa_setting, "field 'mLayoutSparSetting'");
    target.mLayoutSparSetting = finder.castView(view, R.id.layout_spa_setting, "field 'mLayoutSparSetting'");
    view = finder.findRequiredView(source, R.id.text_spa_setting, "field 'mTextSpaSetting'");
    target.mTextSpaSetting = finder.castView(view, R.id.text_spa_setting, "field 'mTextSpaSetting'");
    view = finder.findRequiredView(source, R.id.layout_apply_sparring, "field 'mLayoutApplySpa'");
    target.mLayoutApplySpa = finder.castView(view, R.id.layout_apply_sparring, "field 'mLayoutApplySpa'");
    view = finder.findRequiredView(source, R.id.layout_spa_record, "field 'mLayoutSpaRecord'");
    target.mLayoutSpaRecord = finder.castView(view, R.id.layout_spa_record, "field 'mLayoutSpaRecord'");
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting'");
    target.mLayoutSetting = finder.castView(view, R.id.layout_setting, "field 'mLayoutSetting'");
  }

  /**
   * Nulling every bound field releases the fragment's references to its views. The order follows
   * bind but does not affect the result.
   */
  @Override
  public void unbind(T target) {
    target.mImgBack = null;
    target.mImgEdit = null;
    target.avatar_iv = null;
    target.nickname_tv = null;
    target.mAge = null;
    target.mTextBalance = null;
    target.mTextPraise = null;
    target.mLayoutSparToggle = null;
    target.mSpaToggleBtn = null;
    target.mLayoutSparSetting = null;
    target.mTextSpaSetting = null;
    target.mLayoutApplySpa = null;
    target.mLayoutSpaRecord = null;
    target.mLayoutSetting = null;
  }
}
