/*
 * Binds each view field of PlayerPageAdapter.ViewHolder to its view in an inflated row by resource
 * id, and clears those fields on unbind. bind looks up each id with findRequiredView, which fails
 * with the given description when the layout lacks that id. It then casts the view to the field's
 * declared type with castView. unbind nulls the same ten fields so the holder stops referencing
 * the row's views. The ViewHolder constructor starts this by passing itself to ButterKnife.bind.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.reborn.widget.progress.DashedCircularProgress;
import wang.kaihei.app.widget.ProgressWheel;

/**
 * Generated-style binder: the type parameter lets the same binder fill any subclass of ViewHolder,
 * since only the declared fields are touched.
 */
@SuppressWarnings("ALL")
public class PlayerPageAdapter$ViewHolder$$ViewBinder<T extends PlayerPageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, because each found view is assigned to its
    // field right away.
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.item_location, "field 'location'");
    target.location = finder.castView(view, R.id.item_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.friend_avatar, "field 'friendAvatar'");
    target.friendAvatar = finder.castView(view, R.id.friend_avatar, "field 'friendAvatar'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'imageSex'");
    target.imageSex = finder.castView(view, R.id.image_sex, "field 'imageSex'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    // Ids and field names need not match; the description string names the field, so
    // btn_invite_kaihei fills btnKaihei and an error names btnKaihei.
    view = finder.findRequiredView(source, R.id.btn_invite_kaihei, "field 'btnKaihei'");
    target.btnKaihei = finder.castView(view, R.id.btn_invite_kaihei, "field 'btnKaihei'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.layout_user, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.button_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.button_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_suitability_value, "field 'tvSuitabilityValue'");
    target.tvSuitabilityValue = finder.castView(view, R.id.tv_suitability_value, "field 'tvSuitabilityValue'");
    // The last lookup fills progressAbility from progress_suitability, the dashed circular view
    // that getView later feeds the suitability score.
    view = finder.findRequiredView(source, R.id.progress_suitability, "field 'progressAbility'");
    target.progressAbility = finder.castView(view, R.id.progress_suitability, "field 'progressAbility'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, in the same order, so bind and unbind must be
    // edited together.
    target.nickname = null;
    target.location = null;
    target.friendAvatar = null;
    target.imageSex = null;
    target.btnAddFriend = null;
    target.btnKaihei = null;
    target.userLayout = null;
    target.mProgressBar = null;
    target.tvSuitabilityValue = null;
    target.progressAbility = null;
  }
}
