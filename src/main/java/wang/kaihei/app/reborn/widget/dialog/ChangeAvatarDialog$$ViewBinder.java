/*
 * Connects ChangeAvatarDialog's four layout views to its package-visible fields through
 * ButterKnife's Finder. It clears those fields again in unbind. The ButterKnife.bind call in the
 * dialog's constructor is what triggers bind.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ChangeAvatarDialog$$ViewBinder<T extends ChangeAvatarDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, using the quoted field
    // description in its message; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.avatar_iv, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.text_watch_big, "field 'tvWatchBig'");
    target.tvWatchBig = finder.castView(view, R.id.text_watch_big, "field 'tvWatchBig'");
    view = finder.findRequiredView(source, R.id.select_picture_tv, "field 'tvSelectPic'");
    target.tvSelectPic = finder.castView(view, R.id.select_picture_tv, "field 'tvSelectPic'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.cancel_tv, "field 'tvCancel'");
  }

  /**
   * Nulling the fields drops the dialog's references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvWatchBig = null;
    target.tvSelectPic = null;
    target.tvCancel = null;
  }
}
