/*
 * Binds the two views of the game account screen into the fragment's fields and clears them again.
 * bind looks up each view by id through the finder, which treats it as required, and casts it to
 * the field's type; unbind sets both fields back to null.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class ChangeGameAccountFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.ChangeGameAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.game_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.game_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mListView = null;
  }
}
