/*
 * Binds the six views of RecommendInviteChatRow by resource id and sets them back to null on
 * unbind. These are the user-info container, avatar, sex icon, name, city and invite button.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class RecommendInviteChatRow$$ViewBinder<T extends RecommendInviteChatRow> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, and castView converts to each field's type. So whichever layout the
   * row inflated must contain all six ids, with the avatar id on a CircleImageView and the sex id
   * on an ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
    view = finder.findRequiredView(source, R.id.image_avator, "field 'imageUserAvator'");
    target.imageUserAvator = finder.castView(view, R.id.image_avator, "field 'imageUserAvator'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'imageSex'");
    target.imageSex = finder.castView(view, R.id.image_sex, "field 'imageSex'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.text_invite, "field 'textInvite'");
    target.textInvite = finder.castView(view, R.id.text_invite, "field 'textInvite'");
  }

  /**
   * Once this runs, the row's view fields are null. The row's onEventMainThread checks textInvite
   * for null before touching it.
   */
  @Override public void unbind(T target) {
    target.layoutUserInfo = null;
    target.imageUserAvator = null;
    target.imageSex = null;
    target.textName = null;
    target.textCity = null;
    target.textInvite = null;
  }
}
