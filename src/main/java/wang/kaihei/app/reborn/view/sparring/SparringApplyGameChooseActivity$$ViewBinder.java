/*
 * Copies the title bar and game container views out of the inflated layout into the activity's
 * fields on bind, and sets both fields back to null on unbind.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplyGameChooseActivity$$ViewBinder<T extends SparringApplyGameChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, putting the quoted field name in its message.
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.layout_game_container, "field 'layoutGameContainer'");
    target.layoutGameContainer = finder.castView(view, R.id.layout_game_container, "field 'layoutGameContainer'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutGameContainer = null;
  }
}
