/*
 * Looks up the three required views tv_invite, tv_title and tv_content under source, casts each
 * one to a TextView and stores it in the matching field of the user-invite row. Each lookup fails
 * if its id is missing from the inflated layout. unbind clears all three fields, so the row holds
 * no view references after it is detached.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import wang.kaihei.app.R;

public class VoiceInviteUserChatRow$$ViewBinder<T extends VoiceInviteUserChatRow> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tv_invite'");
    target.tv_invite = finder.castView(view, R.id.tv_invite, "field 'tv_invite'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    target.tv_invite = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
