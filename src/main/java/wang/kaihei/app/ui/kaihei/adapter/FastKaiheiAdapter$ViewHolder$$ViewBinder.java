/*
 * Binds the four views of one quick-match team row into a FastKaiheiAdapter.ViewHolder, and clears
 * them on unbind. Each id is required and cast to its field's type, so a row layout that lacks an
 * id or uses another view class fails as soon as the holder is built, with the field named in the
 * error.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class FastKaiheiAdapter$ViewHolder$$ViewBinder<T extends FastKaiheiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_server_name, "field 'mTextServerName'");
    target.mTextServerName = (TextView) finder.castView(view, R.id.text_server_name, "field 'mTextServerName'");
    view = (View) finder.findRequiredView(source, R.id.text_game_mode, "field 'mTextGameMode'");
    target.mTextGameMode = (TextView) finder.castView(view, R.id.text_game_mode, "field 'mTextGameMode'");
    view = (View) finder.findRequiredView(source, R.id.layout_member_container, "field 'mLayoutMemberContainer'");
    target.mLayoutMemberContainer = (LinearLayout) finder.castView(view, R.id.layout_member_container, "field 'mLayoutMemberContainer'");
    view = (View) finder.findRequiredView(source, R.id.layout_join_team, "field 'mLayoutJoinTeam'");
    target.mLayoutJoinTeam = (LinearLayout) finder.castView(view, R.id.layout_join_team, "field 'mLayoutJoinTeam'");
  }

  @Override public void unbind(T target) {
    // After unbind these holder fields are null and must not be read by getView.
    target.mTextServerName = null;
    target.mTextGameMode = null;
    target.mLayoutMemberContainer = null;
    target.mLayoutJoinTeam = null;
  }
}
