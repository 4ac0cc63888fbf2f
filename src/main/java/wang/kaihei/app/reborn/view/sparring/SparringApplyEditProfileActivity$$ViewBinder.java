/*
 * Wires the edit-profile activity's five view fields to views in the inflated layout and clears
 * them again. bind looks up each id as a required view and casts it to the field's declared type,
 * and unbind sets the same fields back to null.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplyEditProfileActivity$$ViewBinder<T extends SparringApplyEditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvatar'");
    target.imageAvatar = finder.castView(view, R.id.avatar_iv, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.text_change_avatar, "field 'textChangeAvatar'");
    target.textChangeAvatar = finder.castView(view, R.id.text_change_avatar, "field 'textChangeAvatar'");
    view = finder.findRequiredView(source, R.id.album_gv, "field 'album_gv'");
    target.album_gv = finder.castView(view, R.id.album_gv, "field 'album_gv'");
    view = finder.findRequiredView(source, R.id.text_next_step, "field 'textNextStep'");
    target.textNextStep = finder.castView(view, R.id.text_next_step, "field 'textNextStep'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.imageAvatar = null;
    target.textChangeAvatar = null;
    target.album_gv = null;
    target.textNextStep = null;
  }
}
