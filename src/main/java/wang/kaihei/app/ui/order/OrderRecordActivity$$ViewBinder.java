/*
 * Binds the order list view and its swipe-refresh container from the layout to the two fields of
 * an OrderRecordActivity, and clears both fields again on unbind.
 */
package wang.kaihei.app.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class OrderRecordActivity$$ViewBinder<T extends OrderRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to its field's type, and the field name
   * is passed along so a failure can name it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
    target.lvOrderList = (BottomRefreshListView) finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Nulls both fields so that the target no longer holds the views once they are gone.
   */
  @Override public void unbind(T target) {
    target.lvOrderList = null;
    target.swipeContainer = null;
  }
}
