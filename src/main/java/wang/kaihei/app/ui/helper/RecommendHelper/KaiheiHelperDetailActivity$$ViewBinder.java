/*
 * Connects KaiheiHelperDetailActivity's player list and accept button to views in the source by
 * resource ID, casting each one to its field's type. unbind sets both fields back to null.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class KaiheiHelperDetailActivity$$ViewBinder<T extends KaiheiHelperDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kaihei_player_list, "field 'kaiheiPlayerList'");
    target.kaiheiPlayerList = finder.castView(view, R.id.kaihei_player_list, "field 'kaiheiPlayerList'");
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept'");
    target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
  }

  /**
   * Must stay in step with bind: each field set there is cleared here.
   */
  @Override public void unbind(T target) {
    target.kaiheiPlayerList = null;
    target.btnAccept = null;
  }
}
