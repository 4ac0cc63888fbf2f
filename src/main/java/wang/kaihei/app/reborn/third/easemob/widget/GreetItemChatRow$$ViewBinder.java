/*
 * Generated ButterKnife binder that wires GreetItemChatRow's four package-private view fields to
 * views found by id in the inflated row, and clears them again on unbind.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;

public class GreetItemChatRow$$ViewBinder<T extends GreetItemChatRow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.itemRoot = finder.castView(view, R.id.item_root, "field 'itemRoot'");
    view = finder.findRequiredView(source, R.id.image_msg_photo, "field 'imageMsgPhoto'");
    target.imageMsgPhoto = finder.castView(view, R.id.image_msg_photo, "field 'imageMsgPhoto'");
    view = finder.findRequiredView(source, R.id.text_message_title, "field 'textMessageTitle'");
    target.textMessageTitle = finder.castView(view, R.id.text_message_title, "field 'textMessageTitle'");
    view = finder.findRequiredView(source, R.id.text_message_content, "field 'textMessageContent'");
    target.textMessageContent = finder.castView(view, R.id.text_message_content, "field 'textMessageContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops references to the detached views; the row reaches this through
    // ButterKnife.unbind in onDetachedFromWindow.
    target.itemRoot = null;
    target.imageMsgPhoto = null;
    target.textMessageTitle = null;
    target.textMessageContent = null;
  }
}
