/*
 * ButterKnife view binder for ChangeAvatarDialog. bind looks up the avatar image and the two text
 * actions by id in the given source view and stores them in the dialog's package-visible fields.
 * unbind sets those same three fields back to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

public class ChangeAvatarDialog$$ViewBinder<T extends ChangeAvatarDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from the layout.
   * castView converts each view to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.avatar_iv, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.select_picture_tv, "field 'tvSelectPic'");
    target.tvSelectPic = finder.castView(view, R.id.select_picture_tv, "field 'tvSelectPic'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.cancel_tv, "field 'tvCancel'");
  }

  @Override public void unbind(final T target) {
    target.ivAvatar = null;
    target.tvSelectPic = null;
    target.tvCancel = null;
  }
}
