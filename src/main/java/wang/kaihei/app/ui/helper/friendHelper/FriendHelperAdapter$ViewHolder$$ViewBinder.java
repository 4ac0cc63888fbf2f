/*
 * Wires the friend-request row views of FriendHelperAdapter.ViewHolder to their layout ids, and
 * releases them again. bind looks up each id under source through the ButterKnife Finder, casts
 * the view to the holder field's declared type and stores it. unbind sets the same twelve fields
 * back to null. The holder's constructor calls ButterKnife.bind(this, view), which is how these
 * assignments run before getView reads any field.
 */
package wang.kaihei.app.ui.helper.friendHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

/**
 * T is bounded by the holder type so the binder can write the holder's package-private fields
 * directly.
 */
public class FriendHelperAdapter$ViewHolder$$ViewBinder<T extends FriendHelperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the quoted field when that id is absent under
   * source, so a row layout that drops an id fails at bind time rather than leaving a null field;
   * the quoted text only feeds that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.who_apply, "field 'whoApply'");
    target.whoApply = finder.castView(view, R.id.who_apply, "field 'whoApply'");
    view = finder.findRequiredView(source, R.id.when_apply, "field 'whenApply'");
    target.whenApply = finder.castView(view, R.id.when_apply, "field 'whenApply'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.item_location, "field 'location'");
    target.location = finder.castView(view, R.id.item_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.friend_avatar, "field 'friendAvatar'");
    target.friendAvatar = finder.castView(view, R.id.friend_avatar, "field 'friendAvatar'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'imageSex'");
    target.imageSex = finder.castView(view, R.id.image_sex, "field 'imageSex'");
    view = finder.findRequiredView(source, R.id.btn_agree_apply, "field 'btnAgreeApply'");
    target.btnAgreeApply = finder.castView(view, R.id.btn_agree_apply, "field 'btnAgreeApply'");
    view = finder.findRequiredView(source, R.id.btn_ignore_apply, "field 'btnIgnoreApply'");
    target.btnIgnoreApply = finder.castView(view, R.id.btn_ignore_apply, "field 'btnIgnoreApply'");
    // The holder field llProcessContainer is filled from the btn_agree_process id, and the next
    // pair fills llProcessedContainer from btn_agree_processed; id names and field names differ,
    // so renaming either side means editing both the annotation and this pair.
    view = finder.findRequiredView(source, R.id.btn_agree_process, "field 'llProcessContainer'");
    target.llProcessContainer = finder.castView(view, R.id.btn_agree_process, "field 'llProcessContainer'");
    view = finder.findRequiredView(source, R.id.btn_agree_processed, "field 'llProcessedContainer'");
    target.llProcessedContainer = finder.castView(view, R.id.btn_agree_processed, "field 'llProcessedContainer'");
    view = finder.findRequiredView(source, R.id.tv_agree_processed_text, "field 'tvProcessedText'");
    target.tvProcessedText = finder.castView(view, R.id.tv_agree_processed_text, "field 'tvProcessedText'");
  }

  /**
   * Clearing the references lets the row views be collected once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.layoutRoot = null;
    target.whoApply = null;
    target.whenApply = null;
    target.nickname = null;
    target.location = null;
    target.friendAvatar = null;
    target.imageSex = null;
    target.btnAgreeApply = null;
    target.btnIgnoreApply = null;
    target.llProcessContainer = null;
    target.llProcessedContainer = null;
    target.tvProcessedText = null;
  }
}
