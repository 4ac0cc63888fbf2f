/*
 * Attaches the six @Bind fields of CreateFriendTeamActivity to their views. bind finds each
 * required id under source, casts it to the field's declared type and assigns it, while unbind
 * nulls the same fields. A missing id fails bind with a message naming the field. initData and
 * initWidget read these fields, so binding must have run before either is called.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

/**
 * T is bounded by the activity so the binder can write its package-private fields.
 */
public class CreateFriendTeamActivity$$ViewBinder<T extends CreateFriendTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_game_mode, "field 'mLayoutGameMode'");
    target.mLayoutGameMode = finder.castView(view, R.id.layout_game_mode, "field 'mLayoutGameMode'");
    view = finder.findRequiredView(source, R.id.layout_kaihei_time, "field 'mLayoutPlayTime'");
    target.mLayoutPlayTime = finder.castView(view, R.id.layout_kaihei_time, "field 'mLayoutPlayTime'");
    view = finder.findRequiredView(source, R.id.layout_kaihei_instruct, "field 'mLayoutInstruct'");
    target.mLayoutInstruct = finder.castView(view, R.id.layout_kaihei_instruct, "field 'mLayoutInstruct'");
    view = finder.findRequiredView(source, R.id.kaihei_time, "field 'mKaiheiTime'");
    target.mKaiheiTime = finder.castView(view, R.id.kaihei_time, "field 'mKaiheiTime'");
    view = finder.findRequiredView(source, R.id.game_mode, "field 'mGameMode'");
    target.mGameMode = finder.castView(view, R.id.game_mode, "field 'mGameMode'");
    view = finder.findRequiredView(source, R.id.kaihei_instruct_et, "field 'mKaiheiInstruct'");
    target.mKaiheiInstruct = finder.castView(view, R.id.kaihei_instruct_et, "field 'mKaiheiInstruct'");
  }

  /**
   * Dropping the references lets the activity's views be released once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mLayoutGameMode = null;
    target.mLayoutPlayTime = null;
    target.mLayoutInstruct = null;
    target.mKaiheiTime = null;
    target.mGameMode = null;
    target.mKaiheiInstruct = null;
  }
}
