/*
 * Connects the settings fragment's public view fields to the views in its inflated layout, and
 * later detaches them. bind looks up each view by resource id in source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. unbind sets the same eighteen
 * fields back to null. The fragment's setup code dereferences these fields directly, so bind has
 * to complete before that code runs, and nothing should read them after unbind.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * Generic over T so a subclass of the fragment can reuse this binder; only fields declared on
 * KaiheiSettingItemFragment are written.
 */
public class KaiheiSettingItemFragment$$ViewBinder<T extends KaiheiSettingItemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds every field unconditionally: all eighteen ids are required, so a layout lacking any of
   * them makes the finder fail instead of leaving a field null. Each lookup-and-cast pair is
   * independent, so their order does not matter.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it only carries the found view from
    // findRequiredView to castView.
    View view;
    // The quoted text names the field, so an error about a missing view points at mCommonTitleBar;
    // each later lookup passes its own field name the same way.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    // castView checks the found view against the field's type, here the custom CommonTitleBar, so
    // a layout that puts a different widget under title_bar fails at bind time.
    target.mCommonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_pref_pos, "field 'mLayoutPrefPos'");
    target.mLayoutPrefPos = (LinearLayout) finder.castView(view, R.id.layout_pref_pos, "field 'mLayoutPrefPos'");
    view = (View) finder.findRequiredView(source, R.id.tgb_pos_01, "field 'mTgbPos1'");
    target.mTgbPos1 = (ToggleButton) finder.castView(view, R.id.tgb_pos_01, "field 'mTgbPos1'");
    view = (View) finder.findRequiredView(source, R.id.tgb_pos_02, "field 'mTgbPos2'");
    target.mTgbPos2 = (ToggleButton) finder.castView(view, R.id.tgb_pos_02, "field 'mTgbPos2'");
    view = (View) finder.findRequiredView(source, R.id.tgb_pos_03, "field 'mTgbPos3'");
    target.mTgbPos3 = (ToggleButton) finder.castView(view, R.id.tgb_pos_03, "field 'mTgbPos3'");
    view = (View) finder.findRequiredView(source, R.id.tgb_pos_04, "field 'mTgbPos4'");
    target.mTgbPos4 = (ToggleButton) finder.castView(view, R.id.tgb_pos_04, "field 'mTgbPos4'");
    view = (View) finder.findRequiredView(source, R.id.tgb_pos_05, "field 'mTgbPos5'");
    target.mTgbPos5 = (ToggleButton) finder.castView(view, R.id.tgb_pos_05, "field 'mTgbPos5'");
    view = (View) finder.findRequiredView(source, R.id.layout_pref_member, "field 'mLayoutPrefMember'");
    target.mLayoutPrefMember = (LinearLayout) finder.castView(view, R.id.layout_pref_member, "field 'mLayoutPrefMember'");
    // The member button ids are spelled tgb_menber_* and must match the layout's ids exactly as
    // written.
    view = (View) finder.findRequiredView(source, R.id.tgb_menber_01, "field 'mTgbMember1'");
    target.mTgbMember1 = (ToggleButton) finder.castView(view, R.id.tgb_menber_01, "field 'mTgbMember1'");
    view = (View) finder.findRequiredView(source, R.id.tgb_menber_02, "field 'mTgbMember2'");
    target.mTgbMember2 = (ToggleButton) finder.castView(view, R.id.tgb_menber_02, "field 'mTgbMember2'");
    view = (View) finder.findRequiredView(source, R.id.tgb_menber_03, "field 'mTgbMember3'");
    target.mTgbMember3 = (ToggleButton) finder.castView(view, R.id.tgb_menber_03, "field 'mTgbMember3'");
    view = (View) finder.findRequiredView(source, R.id.tgb_menber_04, "field 'mTgbMember4'");
    target.mTgbMember4 = (ToggleButton) finder.castView(view, R.id.tgb_menber_04, "field 'mTgbMember4'");
    view = (View) finder.findRequiredView(source, R.id.tgb_menber_05, "field 'mTgbMember5'");
    target.mTgbMember5 = (ToggleButton) finder.castView(view, R.id.tgb_menber_05, "field 'mTgbMember5'");
    view = (View) finder.findRequiredView(source, R.id.layout_pref_psychology, "field 'mLayoutPrefPsychology'");
    target.mLayoutPrefPsychology = (LinearLayout) finder.castView(view, R.id.layout_pref_psychology, "field 'mLayoutPrefPsychology'");
    view = (View) finder.findRequiredView(source, R.id.tgb_psychology_01, "field 'mTgbPsychology1'");
    target.mTgbPsychology1 = (ToggleButton) finder.castView(view, R.id.tgb_psychology_01, "field 'mTgbPsychology1'");
    view = (View) finder.findRequiredView(source, R.id.tgb_psychology_02, "field 'mTgbPsychology2'");
    target.mTgbPsychology2 = (ToggleButton) finder.castView(view, R.id.tgb_psychology_02, "field 'mTgbPsychology2'");
    // The recruit section's container and text field are bound even when the fragment shows
    // another section, because hidden views still exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.layout_recruit_tip_dialog, "field 'mLayoutRecruitTipDialog'");
    target.mLayoutRecruitTipDialog = (LinearLayout) finder.castView(view, R.id.layout_recruit_tip_dialog, "field 'mLayoutRecruitTipDialog'");
    view = (View) finder.findRequiredView(source, R.id.et_recruit_tip, "field 'mEdittextRecruitTip'");
    target.mEdittextRecruitTip = (EditText) finder.castView(view, R.id.et_recruit_tip, "field 'mEdittextRecruitTip'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no references to views of a
   * discarded layout; any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mLayoutPrefPos = null;
    target.mTgbPos1 = null;
    target.mTgbPos2 = null;
    target.mTgbPos3 = null;
    target.mTgbPos4 = null;
    target.mTgbPos5 = null;
    target.mLayoutPrefMember = null;
    target.mTgbMember1 = null;
    target.mTgbMember2 = null;
    target.mTgbMember3 = null;
    target.mTgbMember4 = null;
    target.mTgbMember5 = null;
    target.mLayoutPrefPsychology = null;
    target.mTgbPsychology1 = null;
    target.mTgbPsychology2 = null;
    target.mLayoutRecruitTipDialog = null;
    target.mEdittextRecruitTip = null;
  }
}
