/*
 * Binds the title bar, the player ListView and the accept TextView into their matching fields of
 * the detail activity, casting each found view to the field's type. unbind clears all three fields
 * to null. A view missing from the layout is reported as an error naming the field, not left
 * unset.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class KaiheiHelperDetailActivity$$ViewBinder<T extends KaiheiHelperDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (CommonTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.kaihei_player_list, "field 'kaiheiPlayerList'");
    target.kaiheiPlayerList = (ListView) finder.castView(view, R.id.kaihei_player_list, "field 'kaiheiPlayerList'");
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept'");
    target.btnAccept = (TextView) finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
  }

  /**
   * The clearing order does not matter; each field is independent.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.kaiheiPlayerList = null;
    target.btnAccept = null;
  }
}
