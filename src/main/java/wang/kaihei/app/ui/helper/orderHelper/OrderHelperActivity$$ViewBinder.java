/*
 * Connects OrderHelperActivity to its layout: bind looks up the order_message_list view in source
 * and stores it in orderHelperList, failing if that view is missing, and unbind sets the field
 * back to null.
 */
package wang.kaihei.app.ui.helper.orderHelper;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class OrderHelperActivity$$ViewBinder<T extends OrderHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_message_list, "field 'orderHelperList'");
    target.orderHelperList = finder.<BottomRefreshListView>castView(view, R.id.order_message_list, "field 'orderHelperList'");
  }

  @Override public void unbind(T target) {
    target.orderHelperList = null;
  }
}
