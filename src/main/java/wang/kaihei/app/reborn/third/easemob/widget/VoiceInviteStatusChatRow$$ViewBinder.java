/*
 * Looks up the required view with id tv_status under source, casts it to a TextView and stores it
 * in the status row's tv_status field; findRequiredView fails if the id is absent, and unbind
 * resets the field to null.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import wang.kaihei.app.R;

public class VoiceInviteStatusChatRow$$ViewBinder<T extends VoiceInviteStatusChatRow> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  @Override
  public void unbind(T target) {
    target.tv_status = null;
  }
}
