/*
 * Binds the eleven views of an order chat row into the row's fields and clears them on unbind. The
 * row reaches these methods through ButterKnife.bind and ButterKnife.unbind.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class OrderInfoChatRow$$ViewBinder<T extends wang.kaihei.app.reborn.third.easemob.widget.OrderInfoChatRow> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewUnread is declared as a plain View, so the found view is stored without castView. Every
    // other field goes through castView, which casts to its declared type; for example, item_root
    // becomes a LinearLayout.
    view = finder.findRequiredView(source, R.id.view_unread, "field 'viewUnread'");
    target.viewUnread = view;
    view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.itemRoot = finder.castView(view, R.id.item_root, "field 'itemRoot'");
    view = finder.findRequiredView(source, R.id.text_order_title, "field 'textOrderTitle'");
    target.textOrderTitle = finder.castView(view, R.id.text_order_title, "field 'textOrderTitle'");
    view = finder.findRequiredView(source, R.id.text_service_type, "field 'textServiceType'");
    target.textServiceType = finder.castView(view, R.id.text_service_type, "field 'textServiceType'");
    view = finder.findRequiredView(source, R.id.text_start_time, "field 'textStartTime'");
    target.textStartTime = finder.castView(view, R.id.text_start_time, "field 'textStartTime'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_duration, "field 'textDuration'");
    target.textDuration = finder.castView(view, R.id.text_duration, "field 'textDuration'");
    // image_avator must be an ImageView, since the row loads the avatar into it with Glide.
    view = finder.findRequiredView(source, R.id.image_avator, "field 'imageAvator'");
    target.imageAvator = finder.castView(view, R.id.image_avator, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    // Every lookup is required. A layout missing any of these ids stops binding with an error
    // naming the quoted field, so the send and receive order layouts must both carry all eleven
    // ids.
    view = finder.findRequiredView(source, R.id.layout_view_panel, "field 'layoutViewPanel'");
    target.layoutViewPanel = finder.castView(view, R.id.layout_view_panel, "field 'layoutViewPanel'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same eleven fields that bind filled, so the row holds no views after it is
    // detached.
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
