/*
 * Binds the chat row's tv_invite field to the view with id tv_invite under source, using
 * findRequiredView and then castView to a TextView; unbind sets that field back to null so the row
 * no longer holds the view.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import wang.kaihei.app.R;

public class VoiceInviteChatRow$$ViewBinder<T extends VoiceInviteChatRow> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tv_invite'");
    target.tv_invite = finder.castView(view, R.id.tv_invite, "field 'tv_invite'");
  }

  @Override
  public void unbind(T target) {
    target.tv_invite = null;
  }
}
