/*
 * Binds the receiver-name and sender-name TextViews of ReceiveRedPacketChatRow by resource id and
 * sets them to null on unbind.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ReceiveRedPacketChatRow$$ViewBinder<T extends ReceiveRedPacketChatRow> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout that lacks either id fails here with the quoted field
   * name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_receive_name, "field 'textReceiveName'");
    target.textReceiveName = finder.castView(view, R.id.text_receive_name, "field 'textReceiveName'");
    view = finder.findRequiredView(source, R.id.text_sender_name, "field 'textSenderName'");
    target.textSenderName = finder.castView(view, R.id.text_sender_name, "field 'textSenderName'");
  }

  /**
   * After this the row's name fields are null until ButterKnife.bind runs again.
   */
  @Override public void unbind(T target) {
    target.textReceiveName = null;
    target.textSenderName = null;
  }
}
