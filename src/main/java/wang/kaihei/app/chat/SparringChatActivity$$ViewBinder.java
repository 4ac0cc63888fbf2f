/*
 * Copies the views of a sparring chat activity's layout into that activity's fields when bind
 * runs, and clears those fields when unbind runs. bind and unbind must stay paired field for
 * field: bind fills nine fields by resource id, and unbind sets the same nine to null so the
 * target no longer holds its views.
 */
package wang.kaihei.app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

/**
 * The type bound lets one binder serve SparringChatActivity and any subclass of it, since only the
 * inherited fields are written.
 */
public class SparringChatActivity$$ViewBinder<T extends SparringChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls looks up one required view by id in source and casts it to the field's
    // declared type; the quoted description names the field in the error ButterKnife raises when
    // the id is absent or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.titlebar_back_iv, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_title_tv, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_team_info, "field 'layoutTeamInfo'");
    target.layoutTeamInfo = finder.castView(view, R.id.layout_team_info, "field 'layoutTeamInfo'");
    view = finder.findRequiredView(source, R.id.team_avatar_1_iv, "field 'team_avatar_1_iv'");
    target.team_avatar_1_iv = finder.castView(view, R.id.team_avatar_1_iv, "field 'team_avatar_1_iv'");
    view = finder.findRequiredView(source, R.id.team_avatar_2_iv, "field 'team_avatar_2_iv'");
    target.team_avatar_2_iv = finder.castView(view, R.id.team_avatar_2_iv, "field 'team_avatar_2_iv'");
    view = finder.findRequiredView(source, R.id.team_avatar_3_iv, "field 'team_avatar_3_iv'");
    target.team_avatar_3_iv = finder.castView(view, R.id.team_avatar_3_iv, "field 'team_avatar_3_iv'");
    view = finder.findRequiredView(source, R.id.team_avatar_4_iv, "field 'team_avatar_4_iv'");
    target.team_avatar_4_iv = finder.castView(view, R.id.team_avatar_4_iv, "field 'team_avatar_4_iv'");
    view = finder.findRequiredView(source, R.id.team_avatar_5_iv, "field 'team_avatar_5_iv'");
    target.team_avatar_5_iv = finder.castView(view, R.id.team_avatar_5_iv, "field 'team_avatar_5_iv'");
    view = finder.findRequiredView(source, R.id.mode_or_time, "field 'modeOrTime'");
    target.modeOrTime = finder.castView(view, R.id.mode_or_time, "field 'modeOrTime'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference lets the old view hierarchy be collected after the screen is torn
    // down.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.layoutTeamInfo = null;
    target.team_avatar_1_iv = null;
    target.team_avatar_2_iv = null;
    target.team_avatar_3_iv = null;
    target.team_avatar_4_iv = null;
    target.team_avatar_5_iv = null;
    target.modeOrTime = null;
  }
}
