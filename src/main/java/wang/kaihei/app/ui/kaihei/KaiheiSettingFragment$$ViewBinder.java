/*
 * Fills the view fields of a KaiheiSettingFragment from an inflated layout and clears them again.
 * bind looks up each of fifteen views by resource id, casts it to the field's declared type and
 * stores it on the target; unbind sets the same fields back to null. The fragment checks
 * mTextGameName for null before touching its views, which relies on unbind clearing that field, so
 * the two methods must stay paired field for field.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.KhdsToggleButton;

/**
 * The type parameter lets the same binder serve any subclass of the fragment, since every field is
 * written through the target's static type.
 */
public class KaiheiSettingFragment$$ViewBinder<T extends KaiheiSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView resolves the id inside source and castView converts the
   * result to the field's type. The quoted text names the field, so a missing view or a wrong type
   * is reported against it. The one local view is reused, so each lookup must be followed by its
   * own cast before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_game_name, "field 'mLayoutGameName'");
    target.mLayoutGameName = (RelativeLayout) finder.castView(view, R.id.layout_game_name, "field 'mLayoutGameName'");
    view = finder.findRequiredView(source, R.id.text_game_name, "field 'mTextGameName'");
    target.mTextGameName = (TextView) finder.castView(view, R.id.text_game_name, "field 'mTextGameName'");
    view = finder.findRequiredView(source, R.id.layout_game_server, "field 'mLayoutGameServer'");
    target.mLayoutGameServer = (RelativeLayout) finder.castView(view, R.id.layout_game_server, "field 'mLayoutGameServer'");
    view = finder.findRequiredView(source, R.id.text_game_server, "field 'mTextGameServer'");
    target.mTextGameServer = (TextView) finder.castView(view, R.id.text_game_server, "field 'mTextGameServer'");
    view = finder.findRequiredView(source, R.id.layout_game_account, "field 'mLayoutAccount'");
    target.mLayoutAccount = (RelativeLayout) finder.castView(view, R.id.layout_game_account, "field 'mLayoutAccount'");
    view = finder.findRequiredView(source, R.id.text_game_account, "field 'mTextGameAccount'");
    target.mTextGameAccount = (TextView) finder.castView(view, R.id.text_game_account, "field 'mTextGameAccount'");
    // The only custom widget here: the notice_toggle element in the layout must be a
    // KhdsToggleButton or the cast fails as soon as the fragment is bound.
    view = finder.findRequiredView(source, R.id.notice_toggle, "field 'mNoticeToggle'");
    target.mNoticeToggle = (KhdsToggleButton) finder.castView(view, R.id.notice_toggle, "field 'mNoticeToggle'");
    view = finder.findRequiredView(source, R.id.layout_team_member, "field 'mLayoutMember'");
    target.mLayoutMember = (RelativeLayout) finder.castView(view, R.id.layout_team_member, "field 'mLayoutMember'");
    view = finder.findRequiredView(source, R.id.text_pref_team_member, "field 'mTextTeamMember'");
    target.mTextTeamMember = (TextView) finder.castView(view, R.id.text_pref_team_member, "field 'mTextTeamMember'");
    view = finder.findRequiredView(source, R.id.layout_play_time, "field 'mLayoutPlayTime'");
    target.mLayoutPlayTime = (RelativeLayout) finder.castView(view, R.id.layout_play_time, "field 'mLayoutPlayTime'");
    view = finder.findRequiredView(source, R.id.text_play_time, "field 'mTextPlayTime'");
    target.mTextPlayTime = (TextView) finder.castView(view, R.id.text_play_time, "field 'mTextPlayTime'");
    view = finder.findRequiredView(source, R.id.text_kaiheitime_unread_tip, "field 'mTextKaiheiTimeTip'");
    target.mTextKaiheiTimeTip = (TextView) finder.castView(view, R.id.text_kaiheitime_unread_tip, "field 'mTextKaiheiTimeTip'");
    view = finder.findRequiredView(source, R.id.layout_recruit_tip, "field 'mLayoutRecruitTip'");
    target.mLayoutRecruitTip = (RelativeLayout) finder.castView(view, R.id.layout_recruit_tip, "field 'mLayoutRecruitTip'");
    view = finder.findRequiredView(source, R.id.text_recruit_tip, "field 'mTextRecruitTip'");
    target.mTextRecruitTip = (TextView) finder.castView(view, R.id.text_recruit_tip, "field 'mTextRecruitTip'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mTextSubmit'");
    target.mTextSubmit = (TextView) finder.castView(view, R.id.submit_tv, "field 'mTextSubmit'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the fragment holds no views once its
   * layout is gone. A field added to bind but not cleared here would keep pointing at a dead view.
   */
  @Override public void unbind(T target) {
    target.mLayoutGameName = null;
    target.mTextGameName = null;
    target.mLayoutGameServer = null;
    target.mTextGameServer = null;
    target.mLayoutAccount = null;
    target.mTextGameAccount = null;
    target.mNoticeToggle = null;
    target.mLayoutMember = null;
    target.mTextTeamMember = null;
    target.mLayoutPlayTime = null;
    target.mTextPlayTime = null;
    target.mTextKaiheiTimeTip = null;
    target.mLayoutRecruitTip = null;
    target.mTextRecruitTip = null;
    target.mTextSubmit = null;
  }
}
