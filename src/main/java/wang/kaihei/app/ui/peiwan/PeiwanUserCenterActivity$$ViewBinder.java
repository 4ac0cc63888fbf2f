/*
 * Connects the mentor user-center screen's fields to the views in its layout, and disconnects them
 * afterwards. bind looks up each of sixteen views by id in source through the finder, casts it to
 * the field's type and stores it on the target. unbind sets the same sixteen fields back to null.
 * The quoted field names are passed along so that a failed lookup or cast can say which field it
 * was for. bind must run before the target touches any of these fields, and after unbind they are
 * null again.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.CommonTitleBar;

public class PeiwanUserCenterActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.PeiwanUserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. First, findRequiredView fetches the view with that id from source
   * and, under ButterKnife, fails with an error instead of returning null when the view is absent.
   * Then castView converts it to the field's declared type, such as CommonTitleBar for title_bar
   * or RoundImageView for avatar_iv. The local variable view is reused, so each cast must directly
   * follow its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvatar'");
    target.imageAvatar = finder.castView(view, R.id.avatar_iv, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'textNickName'");
    target.textNickName = finder.castView(view, R.id.nickname_tv, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.layout_mine_hot, "field 'layoutUserHot'");
    target.layoutUserHot = finder.castView(view, R.id.layout_mine_hot, "field 'layoutUserHot'");
    view = finder.findRequiredView(source, R.id.image_user_hot, "field 'imageUserHot'");
    target.imageUserHot = finder.castView(view, R.id.image_user_hot, "field 'imageUserHot'");
    view = finder.findRequiredView(source, R.id.text_user_hot, "field 'textUserHot'");
    target.textUserHot = finder.castView(view, R.id.text_user_hot, "field 'textUserHot'");
    view = finder.findRequiredView(source, R.id.layout_mine_level, "field 'layoutUserLevel'");
    target.layoutUserLevel = finder.castView(view, R.id.layout_mine_level, "field 'layoutUserLevel'");
    view = finder.findRequiredView(source, R.id.image_user_level, "field 'imageUserLevel'");
    target.imageUserLevel = finder.castView(view, R.id.image_user_level, "field 'imageUserLevel'");
    view = finder.findRequiredView(source, R.id.text_user_level, "field 'textUserLevel'");
    target.textUserLevel = finder.castView(view, R.id.text_user_level, "field 'textUserLevel'");
    view = finder.findRequiredView(source, R.id.layout_mine_charm, "field 'layoutUserCharm'");
    target.layoutUserCharm = finder.castView(view, R.id.layout_mine_charm, "field 'layoutUserCharm'");
    view = finder.findRequiredView(source, R.id.image_user_charm, "field 'imageUserCharm'");
    target.imageUserCharm = finder.castView(view, R.id.image_user_charm, "field 'imageUserCharm'");
    view = finder.findRequiredView(source, R.id.text_user_charm, "field 'textUserCharm'");
    target.textUserCharm = finder.castView(view, R.id.text_user_charm, "field 'textUserCharm'");
    view = finder.findRequiredView(source, R.id.layout_edit_profile, "field 'layoutEditProfile'");
    target.layoutEditProfile = finder.castView(view, R.id.layout_edit_profile, "field 'layoutEditProfile'");
    view = finder.findRequiredView(source, R.id.layout_user_jifen, "field 'layoutUserJifen'");
    target.layoutUserJifen = finder.castView(view, R.id.layout_user_jifen, "field 'layoutUserJifen'");
    view = finder.findRequiredView(source, R.id.layout_accept_order, "field 'layoutAcceptOrder'");
    target.layoutAcceptOrder = finder.castView(view, R.id.layout_accept_order, "field 'layoutAcceptOrder'");
    // The last pair binds the ranking-certification row; any new field needs a matching lookup
    // here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.layout_peiwan_auth, "field 'layoutPeiwanAuth'");
    target.layoutPeiwanAuth = finder.castView(view, R.id.layout_peiwan_auth, "field 'layoutPeiwanAuth'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the target no longer holds the
   * views; nothing is read from the views here.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.imageAvatar = null;
    target.textNickName = null;
    target.layoutUserHot = null;
    target.imageUserHot = null;
    target.textUserHot = null;
    target.layoutUserLevel = null;
    target.imageUserLevel = null;
    target.textUserLevel = null;
    target.layoutUserCharm = null;
    target.imageUserCharm = null;
    target.textUserCharm = null;
    target.layoutEditProfile = null;
    target.layoutUserJifen = null;
    target.layoutAcceptOrder = null;
    target.layoutPeiwanAuth = null;
  }
}
