/*
 * Looks up the four views of a red packet chat row and stores them in the row's package-visible
 * fields, then clears them on unbind. The row calls bind through ButterKnife.bind(this) and unbind
 * through ButterKnife.unbind(this), so the fields hold views only between those two calls.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class NewRedPacketChatRow$$ViewBinder<T extends wang.kaihei.app.reborn.third.easemob.widget.NewRedPacketChatRow> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the inflated layout lacks the
    // id, so the send and receive layouts must both carry all four ids; castView casts each found
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.itemRoot = finder.castView(view, R.id.item_root, "field 'itemRoot'");
    view = finder.findRequiredView(source, R.id.text_packet_title, "field 'textPacketTitle'");
    target.textPacketTitle = finder.castView(view, R.id.text_packet_title, "field 'textPacketTitle'");
    view = finder.findRequiredView(source, R.id.text_packet_content, "field 'textPacketContent'");
    target.textPacketContent = finder.castView(view, R.id.text_packet_content, "field 'textPacketContent'");
    view = finder.findRequiredView(source, R.id.text_packet_name, "field 'textPacketName'");
    target.textPacketName = finder.castView(view, R.id.text_packet_name, "field 'textPacketName'");
  }

  @Override
  public void unbind(T target) {
    target.itemRoot = null;
    target.textPacketTitle = null;
    target.textPacketContent = null;
    target.textPacketName = null;
  }
}
