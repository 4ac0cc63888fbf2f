/*
 * Binds OrderHelperAdapter.ViewHolder fields to the views of one order list row. bind looks up
 * twelve ids in source, one per field, and unbind clears the same twelve fields to null, so the
 * two methods must list matching fields.
 */
package wang.kaihei.app.ui.helper.orderHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class OrderHelperAdapter$ViewHolder$$ViewBinder<T extends OrderHelperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when an id is not found in the row
   * layout, and castView converts the found view to the field's declared type, reporting the id
   * and field when the view is of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_time, "field 'textItemTime'");
    target.textItemTime = finder.<TextView>castView(view, R.id.text_item_time, "field 'textItemTime'");
    view = finder.findRequiredView(source, R.id.view_unread, "field 'viewUnread'");
    // viewUnread is declared as a plain View, so the found view is stored without a cast.
    target.viewUnread = view;
    view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.itemRoot = finder.<LinearLayout>castView(view, R.id.item_root, "field 'itemRoot'");
    view = finder.findRequiredView(source, R.id.text_order_title, "field 'textOrderTitle'");
    target.textOrderTitle = finder.<TextView>castView(view, R.id.text_order_title, "field 'textOrderTitle'");
    view = finder.findRequiredView(source, R.id.text_service_type, "field 'textServiceType'");
    target.textServiceType = finder.<TextView>castView(view, R.id.text_service_type, "field 'textServiceType'");
    view = finder.findRequiredView(source, R.id.text_start_time, "field 'textStartTime'");
    target.textStartTime = finder.<TextView>castView(view, R.id.text_start_time, "field 'textStartTime'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.<TextView>castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_duration, "field 'textDuration'");
    target.textDuration = finder.<TextView>castView(view, R.id.text_duration, "field 'textDuration'");
    view = finder.findRequiredView(source, R.id.image_avator, "field 'imageAvator'");
    target.imageAvator = finder.<CircleImageView>castView(view, R.id.image_avator, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.<TextView>castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.<TextView>castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.layout_view_panel, "field 'layoutViewPanel'");
    // layoutViewPanel must be a RelativeLayout and itemRoot a LinearLayout in the row layout, or
    // the cast for that field fails.
    target.layoutViewPanel = finder.<RelativeLayout>castView(view, R.id.layout_view_panel, "field 'layoutViewPanel'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views; a holder used after
    // unbind would hit null fields.
    target.textItemTime = null;
    target.viewUnread = null;
    target.itemRoot = null;
    target.textOrderTitle = null;
    target.textServiceType = null;
    target.textStartTime = null;
    target.textPrice = null;
    target.textDuration = null;
    target.imageAvator = null;
    target.textName = null;
    target.textCity = null;
    target.layoutViewPanel = null;
  }
}
