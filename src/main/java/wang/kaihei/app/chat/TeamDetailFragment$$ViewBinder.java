/*
 * Binds TeamDetailFragment's five view fields to the views in a layout root. Each field is looked
 * up by its resource id and cast to the field's declared type. The description string passed
 * alongside each lookup names the field, so ButterKnife's error for a missing view says which
 * field failed.
 */
package wang.kaihei.app.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class TeamDetailFragment$$ViewBinder<T extends TeamDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.text_server_name, "field 'textServerName'");
    target.textServerName = finder.castView(view, R.id.text_server_name, "field 'textServerName'");
    view = finder.findRequiredView(source, R.id.text_kaihei_type, "field 'textKaiheiType'");
    target.textKaiheiType = finder.castView(view, R.id.text_kaihei_type, "field 'textKaiheiType'");
    view = finder.findRequiredView(source, R.id.team_list_view, "field 'teamListView'");
    target.teamListView = finder.castView(view, R.id.team_list_view, "field 'teamListView'");
    view = finder.findRequiredView(source, R.id.text_join_or_quit, "field 'textJoinOrQuit'");
    target.textJoinOrQuit = finder.castView(view, R.id.text_join_or_quit, "field 'textJoinOrQuit'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no view references after unbinding.
   * Those fields are unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.textServerName = null;
    target.textKaiheiType = null;
    target.teamListView = null;
    target.textJoinOrQuit = null;
  }
}
