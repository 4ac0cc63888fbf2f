/*
 * Binds the views of one message list row to the fields of its MessageAdapter.ViewHolder, and
 * clears them again. bind looks up each of the five view ids in the source, casts it to the
 * field's type and assigns it. unbind nulls the same five fields, so the holder holds no views
 * afterwards.
 */
package wang.kaihei.app.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source. The quoted field name appears
    // in that error and in any error from castView.
    view = finder.findRequiredView(source, R.id.message_title_tv, "field 'mMessageTitle'");
    target.mMessageTitle = finder.castView(view, R.id.message_title_tv, "field 'mMessageTitle'");
    view = finder.findRequiredView(source, R.id.message_subtitle_tv, "field 'mMessageSubTitle'");
    target.mMessageSubTitle = finder.castView(view, R.id.message_subtitle_tv, "field 'mMessageSubTitle'");
    view = finder.findRequiredView(source, R.id.message_count_tv, "field 'mMessageCount'");
    target.mMessageCount = finder.castView(view, R.id.message_count_tv, "field 'mMessageCount'");
    view = finder.findRequiredView(source, R.id.message_time_tv, "field 'mMessageTime'");
    target.mMessageTime = finder.castView(view, R.id.message_time_tv, "field 'mMessageTime'");
    view = finder.findRequiredView(source, R.id.message_avatar_iv, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.message_avatar_iv, "field 'mAvatar'");
  }

  @Override
  public void unbind(final T target) {
    // The fields set here match the ones assigned in bind. A field added to bind needs a matching
    // null here.
    target.mMessageTitle = null;
    target.mMessageSubTitle = null;
    target.mMessageCount = null;
    target.mMessageTime = null;
    target.mAvatar = null;
  }
}
