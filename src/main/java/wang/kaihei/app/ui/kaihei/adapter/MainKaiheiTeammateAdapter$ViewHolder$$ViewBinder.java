/*
 * Connects each widget of an inflated teammate row to its field in the adapter's ViewHolder, and
 * clears those fields again. The ViewHolder constructor triggers bind with the row view as the
 * source. Each field takes two steps: a lookup by resource id, then a cast to the field's declared
 * type. unbind sets every field that bind filled back to null, so the holder keeps no view
 * references afterwards.
 */
package wang.kaihei.app.ui.kaihei.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.ProgressWheel;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class MainKaiheiTeammateAdapter$ViewHolder$$ViewBinder<T extends MainKaiheiTeammateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the row view as the source, so ids are resolved only within that row. The
   * quoted text names the target field and appears in the error message that ButterKnife raises
   * when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    // The resource id and the field name differ here (item_location binds to location). The
    // message uses the field name so that a failure points at the Java field.
    view = finder.findRequiredView(source, R.id.item_location, "field 'location'");
    target.location = finder.castView(view, R.id.item_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.play_time, "field 'playTime'");
    target.playTime = finder.castView(view, R.id.play_time, "field 'playTime'");
    view = finder.findRequiredView(source, R.id.good_num, "field 'goodNum'");
    target.goodNum = finder.castView(view, R.id.good_num, "field 'goodNum'");
    view = finder.findRequiredView(source, R.id.friend_avatar, "field 'friendAvatar'");
    target.friendAvatar = finder.castView(view, R.id.friend_avatar, "field 'friendAvatar'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'imageSex'");
    target.imageSex = finder.castView(view, R.id.image_sex, "field 'imageSex'");
    view = finder.findRequiredView(source, R.id.text_expertin_tip, "field 'textExpertinTip'");
    target.textExpertinTip = finder.castView(view, R.id.text_expertin_tip, "field 'textExpertinTip'");
    view = finder.findRequiredView(source, R.id.my_feature, "field 'myFeature'");
    target.myFeature = finder.castView(view, R.id.my_feature, "field 'myFeature'");
    view = finder.findRequiredView(source, R.id.text_seeking_tip, "field 'textSeekingTip'");
    target.textSeekingTip = finder.castView(view, R.id.text_seeking_tip, "field 'textSeekingTip'");
    view = finder.findRequiredView(source, R.id.seeking, "field 'seeking'");
    target.seeking = finder.castView(view, R.id.seeking, "field 'seeking'");
    // The tv_duanwei and img_duanwei ids go to fields named for the player level. castView infers
    // the target type from the field: TextView here, ImageView on the next pair.
    view = finder.findRequiredView(source, R.id.tv_duanwei, "field 'tvPlayerLevel'");
    target.tvPlayerLevel = finder.castView(view, R.id.tv_duanwei, "field 'tvPlayerLevel'");
    view = finder.findRequiredView(source, R.id.img_duanwei, "field 'ivPlayLevel'");
    target.ivPlayLevel = finder.castView(view, R.id.img_duanwei, "field 'ivPlayLevel'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.layout_user, "field 'userLayout'");
    // castView returns ProgressWheel for this field, so the layout view with this id must be a
    // ProgressWheel or the cast fails during bind.
    view = finder.findRequiredView(source, R.id.button_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.button_progressbar, "field 'mProgressBar'");
  }

  /**
   * Nulls the same sixteen fields that bind set. Any code that reads the holder after this sees
   * null instead of a stale view.
   */
  @Override public void unbind(T target) {
    target.nickname = null;
    target.location = null;
    target.playTime = null;
    target.goodNum = null;
    target.friendAvatar = null;
    target.imageSex = null;
    target.textExpertinTip = null;
    target.myFeature = null;
    target.textSeekingTip = null;
    target.seeking = null;
    target.tvPlayerLevel = null;
    target.ivPlayLevel = null;
    target.comment = null;
    target.btnAddFriend = null;
    target.userLayout = null;
    target.mProgressBar = null;
  }
}
