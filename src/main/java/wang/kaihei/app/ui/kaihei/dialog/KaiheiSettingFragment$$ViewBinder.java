/*
 * Connects KaiheiSettingFragment's six view fields to views in an inflated layout, and clears them
 * again. bind looks up each id in the source through the Finder and casts the view to the field's
 * type. unbind sets the same fields back to null so the target no longer holds the views.
 */
package wang.kaihei.app.ui.kaihei.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class KaiheiSettingFragment$$ViewBinder<T extends KaiheiSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so findRequiredView fails when the id is absent, and the description
   * string names the field in that error. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_kaihei_setting_account, "field 'tvKaiheiSettingAccount'");
    target.tvKaiheiSettingAccount = finder.castView(view, R.id.tv_kaihei_setting_account, "field 'tvKaiheiSettingAccount'");
    view = finder.findRequiredView(source, R.id.rl_game_account, "field 'rlGameAccount'");
    target.rlGameAccount = finder.castView(view, R.id.rl_game_account, "field 'rlGameAccount'");
    view = finder.findRequiredView(source, R.id.tv_kaihei_setting_team_type, "field 'tvKaiheiSettingTeamType'");
    target.tvKaiheiSettingTeamType = finder.castView(view, R.id.tv_kaihei_setting_team_type, "field 'tvKaiheiSettingTeamType'");
    view = finder.findRequiredView(source, R.id.rl_team_type, "field 'rlTeamType'");
    target.rlTeamType = finder.castView(view, R.id.rl_team_type, "field 'rlTeamType'");
    view = finder.findRequiredView(source, R.id.btn_setting_confirm, "field 'btnSettingConfirm'");
    target.btnSettingConfirm = finder.castView(view, R.id.btn_setting_confirm, "field 'btnSettingConfirm'");
    view = finder.findRequiredView(source, R.id.btn_setting_cancel, "field 'btnSettingCancel'");
    target.btnSettingCancel = finder.castView(view, R.id.btn_setting_cancel, "field 'btnSettingCancel'");
  }

  /**
   * Must mirror bind: any field added there has to be nulled here too.
   */
  @Override public void unbind(T target) {
    target.tvKaiheiSettingAccount = null;
    target.rlGameAccount = null;
    target.tvKaiheiSettingTeamType = null;
    target.rlTeamType = null;
    target.btnSettingConfirm = null;
    target.btnSettingCancel = null;
  }
}
