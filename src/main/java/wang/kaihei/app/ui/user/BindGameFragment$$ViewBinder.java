/*
 * Binds the seven view fields of a BindGameFragment to views found by id in its layout, and clears
 * them again on unbind. The fields only hold views between the bind call and the unbind call.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class BindGameFragment$$ViewBinder<T extends BindGameFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes a find and then a cast. findRequiredView fails if the id is absent from
   * source, and castView fails if the view is not the field's type. The quoted field name only
   * labels those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.game_rl, "field 'mGameRl'");
    target.mGameRl = (RelativeLayout) finder.castView(view, R.id.game_rl, "field 'mGameRl'");
    view = (View) finder.findRequiredView(source, R.id.server_rl, "field 'mServerRl'");
    target.mServerRl = (RelativeLayout) finder.castView(view, R.id.server_rl, "field 'mServerRl'");
    view = (View) finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv'");
    target.mSubmitTv = (TextView) finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
    view = (View) finder.findRequiredView(source, R.id.game_tv, "field 'mGameTv'");
    target.mGameTv = (TextView) finder.castView(view, R.id.game_tv, "field 'mGameTv'");
    view = (View) finder.findRequiredView(source, R.id.server_tv, "field 'mServerTv'");
    target.mServerTv = (TextView) finder.castView(view, R.id.server_tv, "field 'mServerTv'");
    view = (View) finder.findRequiredView(source, R.id.nickname_tv, "field 'mNicknameTv'");
    target.mNicknameTv = (EditText) finder.castView(view, R.id.nickname_tv, "field 'mNicknameTv'");
  }

  /**
   * Nulling every field drops the fragment's references to the old views, so they are not kept
   * alive after the view is gone.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mGameRl = null;
    target.mServerRl = null;
    target.mSubmitTv = null;
    target.mGameTv = null;
    target.mServerTv = null;
    target.mNicknameTv = null;
  }
}
