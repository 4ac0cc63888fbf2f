/*
 * Wires the dialog's view fields to views in the inflated layout and clears them again. bind looks
 * up each id in source, casts the result to the field's declared type and assigns it. unbind sets
 * every field back to null so the fragment drops its view references.
 */
package wang.kaihei.app.ui.kaihei.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

/**
 * Fills the six bound fields from the inflated layout. findRequiredView throws if an id is
 * missing, so every id must exist in layout_kaihei_setting_options.
 */
public class KaiheiSettingOptionFragment$$ViewBinder<T extends KaiheiSettingOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, since it only carries the found view into the following cast.
    View view;
    view = finder.findRequiredView(source, R.id.iv_setting_back, "field 'ivSettingBack'");
    // The quoted field description is used only in the error message when a lookup or cast fails.
    target.ivSettingBack = finder.castView(view, R.id.iv_setting_back, "field 'ivSettingBack'");
    view = finder.findRequiredView(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'");
    target.tvSettingOptionTitle = finder.castView(view, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'");
    view = finder.findRequiredView(source, R.id.wheelView_options_account, "field 'wheelViewOptionsAccount'");
    // The wheel fields are generic, but erasure means the cast checks only for WheelView and never
    // checks the item type.
    target.wheelViewOptionsAccount = finder.castView(view, R.id.wheelView_options_account, "field 'wheelViewOptionsAccount'");
    view = finder.findRequiredView(source, R.id.wheelView_options_mode, "field 'wheelViewOptionsMode'");
    target.wheelViewOptionsMode = finder.castView(view, R.id.wheelView_options_mode, "field 'wheelViewOptionsMode'");
    view = finder.findRequiredView(source, R.id.tv_setting_confirm, "field 'tvSettingConfirm'");
    target.tvSettingConfirm = finder.castView(view, R.id.tv_setting_confirm, "field 'tvSettingConfirm'");
    view = finder.findRequiredView(source, R.id.tv_setting_cancel, "field 'tvSettingCancel'");
    target.tvSettingCancel = finder.castView(view, R.id.tv_setting_cancel, "field 'tvSettingCancel'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any fragment code that executes later must null-check these fields, as the
    // account reload in onActivityResult does.
    target.ivSettingBack = null;
    target.tvSettingOptionTitle = null;
    target.wheelViewOptionsAccount = null;
    target.wheelViewOptionsMode = null;
    target.tvSettingConfirm = null;
    target.tvSettingCancel = null;
  }
}
