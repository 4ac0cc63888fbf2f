/*
 * Wires the preference screen's views into the fragment's public fields for ButterKnife. bind
 * looks up each view by its layout id in the given source, casts it to the field's declared type
 * and assigns it. unbind clears the same fields. bind must run after the layout is inflated and
 * before any code touches these fields, and unbind belongs where the views are torn down.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class PreferSettingFragment$$ViewBinder<T extends PreferSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes binding fail instead of
   * leaving a field null; the quoted text names the field in that failure message. castView infers
   * the target type from the field being assigned, for example ToggleButton for each tgb id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.tgb_pos_01, "field 'mTgbPos1'");
    target.mTgbPos1 = finder.castView(view, R.id.tgb_pos_01, "field 'mTgbPos1'");
    view = finder.findRequiredView(source, R.id.tgb_pos_02, "field 'mTgbPos2'");
    target.mTgbPos2 = finder.castView(view, R.id.tgb_pos_02, "field 'mTgbPos2'");
    view = finder.findRequiredView(source, R.id.tgb_pos_03, "field 'mTgbPos3'");
    target.mTgbPos3 = finder.castView(view, R.id.tgb_pos_03, "field 'mTgbPos3'");
    view = finder.findRequiredView(source, R.id.tgb_pos_04, "field 'mTgbPos4'");
    target.mTgbPos4 = finder.castView(view, R.id.tgb_pos_04, "field 'mTgbPos4'");
    view = finder.findRequiredView(source, R.id.tgb_pos_05, "field 'mTgbPos5'");
    target.mTgbPos5 = finder.castView(view, R.id.tgb_pos_05, "field 'mTgbPos5'");
    // The tgb_menber ids fill the mTgbMember fields; these id spellings must match the resource
    // names in the layout exactly.
    view = finder.findRequiredView(source, R.id.tgb_menber_01, "field 'mTgbMember1'");
    target.mTgbMember1 = finder.castView(view, R.id.tgb_menber_01, "field 'mTgbMember1'");
    view = finder.findRequiredView(source, R.id.tgb_menber_02, "field 'mTgbMember2'");
    target.mTgbMember2 = finder.castView(view, R.id.tgb_menber_02, "field 'mTgbMember2'");
    view = finder.findRequiredView(source, R.id.tgb_menber_03, "field 'mTgbMember3'");
    target.mTgbMember3 = finder.castView(view, R.id.tgb_menber_03, "field 'mTgbMember3'");
    view = finder.findRequiredView(source, R.id.tgb_menber_04, "field 'mTgbMember4'");
    target.mTgbMember4 = finder.castView(view, R.id.tgb_menber_04, "field 'mTgbMember4'");
    view = finder.findRequiredView(source, R.id.tgb_menber_05, "field 'mTgbMember5'");
    target.mTgbMember5 = finder.castView(view, R.id.tgb_menber_05, "field 'mTgbMember5'");
    view = finder.findRequiredView(source, R.id.tgb_psychology_01, "field 'mTgbPsychology1'");
    target.mTgbPsychology1 = finder.castView(view, R.id.tgb_psychology_01, "field 'mTgbPsychology1'");
    view = finder.findRequiredView(source, R.id.tgb_psychology_02, "field 'mTgbPsychology2'");
    target.mTgbPsychology2 = finder.castView(view, R.id.tgb_psychology_02, "field 'mTgbPsychology2'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mTextSubmit'");
    target.mTextSubmit = finder.castView(view, R.id.submit_tv, "field 'mTextSubmit'");
  }

  /**
   * Sets to null each of the fourteen fields that bind filled, so the fragment keeps no reference
   * to a destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mTgbPos1 = null;
    target.mTgbPos2 = null;
    target.mTgbPos3 = null;
    target.mTgbPos4 = null;
    target.mTgbPos5 = null;
    target.mTgbMember1 = null;
    target.mTgbMember2 = null;
    target.mTgbMember3 = null;
    target.mTgbMember4 = null;
    target.mTgbMember5 = null;
    target.mTgbPsychology1 = null;
    target.mTgbPsychology2 = null;
    target.mTextSubmit = null;
  }
}
