/*
 * Binds the single list view with id lv_sparring_list into lvSparringList, throwing if it is
 * missing or not a ListView, and sets the field back to null on unbind.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

// Generated code from Butter Knife. Do not modify!
public class SparringChatDetailActivity$$ViewBinder<T extends SparringChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_sparring_list, "field 'lvSparringList'");
    target.lvSparringList = finder.castView(view, R.id.lv_sparring_list, "field 'lvSparringList'");
  }

  @Override public void unbind(T target) {
    target.lvSparringList = null;
  }
}
