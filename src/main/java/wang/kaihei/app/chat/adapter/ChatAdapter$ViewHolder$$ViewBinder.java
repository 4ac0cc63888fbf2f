/*
 * Fills the order-card fields of ChatAdapter.ViewHolder from a row view and clears them again.
 * bind looks up each view by id in source through the finder, casts it to the type of the holder
 * field and stores it. unbind sets the same nine fields back to null. ButterKnife.bind in the
 * holder's constructor reaches this class, so every row layout must contain all nine ids.
 */
package wang.kaihei.app.chat.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.message_order_name, "field 'message_order_name'");
    target.message_order_name = finder.castView(view, R.id.message_order_name, "field 'message_order_name'");
    view = finder.findRequiredView(source, R.id.message_order_price, "field 'message_order_price'");
    target.message_order_price = finder.castView(view, R.id.message_order_price, "field 'message_order_price'");
    view = finder.findRequiredView(source, R.id.message_order_time, "field 'message_order_time'");
    target.message_order_time = finder.castView(view, R.id.message_order_time, "field 'message_order_time'");
    // castView takes its target type from the field, so this one yields a ToggleButton rather than
    // a TextView.
    view = finder.findRequiredView(source, R.id.message_order_tags, "field 'message_order_tags'");
    target.message_order_tags = finder.castView(view, R.id.message_order_tags, "field 'message_order_tags'");
    view = finder.findRequiredView(source, R.id.message_game_times, "field 'message_game_times'");
    target.message_game_times = finder.castView(view, R.id.message_game_times, "field 'message_game_times'");
    view = finder.findRequiredView(source, R.id.message_order_avatar, "field 'message_order_avatar'");
    target.message_order_avatar = finder.castView(view, R.id.message_order_avatar, "field 'message_order_avatar'");
    view = finder.findRequiredView(source, R.id.message_user_name, "field 'message_user_name'");
    target.message_user_name = finder.castView(view, R.id.message_user_name, "field 'message_user_name'");
    view = finder.findRequiredView(source, R.id.message_user_location, "field 'message_user_location'");
    target.message_user_location = finder.castView(view, R.id.message_user_location, "field 'message_user_location'");
    // The id message_order_content is stored in the field message_order_layout; that field is a
    // plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.message_order_content, "field 'message_order_layout'");
    target.message_order_layout = view;
  }

  /**
   * Clears exactly the fields bind set and leaves the holder's other views untouched.
   */
  @Override public void unbind(T target) {
    target.message_order_name = null;
    target.message_order_price = null;
    target.message_order_time = null;
    target.message_order_tags = null;
    target.message_game_times = null;
    target.message_order_avatar = null;
    target.message_user_name = null;
    target.message_user_location = null;
    target.message_order_layout = null;
  }
}
