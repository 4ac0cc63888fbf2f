/*
 * Connects eight views of the other user's game-account layout to OthersGameAccountFragment's
 * fields: the title bar, the game-name label, five profile text fields and the account list. Each
 * pair of calls first finds the id in the source, failing if it is absent, then casts the view to
 * the field's declared type. The quoted string names the field in any error. Several field names
 * differ from their ids; for example, preferPosition is bound from tv_prefer_position and
 * mListView from game_list. unbind undoes bind by nulling every field.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class OthersGameAccountFragment$$ViewBinder<T extends OthersGameAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.text_game_name, "field 'textGameName'");
    target.textGameName = finder.castView(view, R.id.text_game_name, "field 'textGameName'");
    view = finder.findRequiredView(source, R.id.tv_prefer_position, "field 'preferPosition'");
    target.preferPosition = finder.castView(view, R.id.tv_prefer_position, "field 'preferPosition'");
    view = finder.findRequiredView(source, R.id.tv_recruit_object, "field 'recruitObject'");
    target.recruitObject = finder.castView(view, R.id.tv_recruit_object, "field 'recruitObject'");
    view = finder.findRequiredView(source, R.id.tv_kaihei_time, "field 'kaiheiTime'");
    target.kaiheiTime = finder.castView(view, R.id.tv_kaihei_time, "field 'kaiheiTime'");
    view = finder.findRequiredView(source, R.id.tv_game_psychology, "field 'gamePsychology'");
    target.gamePsychology = finder.castView(view, R.id.tv_game_psychology, "field 'gamePsychology'");
    view = finder.findRequiredView(source, R.id.tv_recruit_tip, "field 'recruitTip'");
    target.recruitTip = finder.castView(view, R.id.tv_recruit_tip, "field 'recruitTip'");
    view = finder.findRequiredView(source, R.id.game_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.game_list, "field 'mListView'");
  }

  /**
   * Clears the same eight fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.textGameName = null;
    target.preferPosition = null;
    target.recruitObject = null;
    target.kaiheiTime = null;
    target.gamePsychology = null;
    target.recruitTip = null;
    target.mListView = null;
  }
}
