/*
 * Looks up the swipe layout and the player list by id in the fragment's view and assigns them to
 * its bound fields, and unbind sets them back to null. findRequiredView fails when an id is
 * missing, and castView fails when the view has the wrong type.
 */
package wang.kaihei.app.ui.kaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class PlayerPageFragment$$ViewBinder<T extends PlayerPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.player_list, "field 'mRefreshListView'");
    target.mRefreshListView = (BottomRefreshListView) finder.castView(view, R.id.player_list, "field 'mRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old views.
    target.mSwipeRefreshLayout = null;
    target.mRefreshListView = null;
  }
}
