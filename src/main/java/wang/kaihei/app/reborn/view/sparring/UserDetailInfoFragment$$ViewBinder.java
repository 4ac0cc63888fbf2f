/*
 * Connects the fragment's view fields to views in its inflated layout and detaches them again.
 * bind looks up each view by resource id in the given source through the ButterKnife Finder, casts
 * it to the field's declared type and assigns it straight into the target's package-visible field.
 * unbind clears every field it assigned. bind must run before the fragment touches any of these
 * views, and the fragment's own code treats a null textAddFriend as meaning the views are gone.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class UserDetailInfoFragment$$ViewBinder<T extends wang.kaihei.app.reborn.view.sparring.UserDetailInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each view is assigned to its field
    // right away.
    View view;
    // findRequiredView fails with an exception that carries the quoted description when the id is
    // missing from the layout. That makes a layout missing one of these ids fail at bind time
    // rather than later inside a click handler.
    view = finder.findRequiredView(source, R.id.text_titlebar_back, "field 'textTitleBarBack'");
    target.textTitleBarBack = finder.castView(view, R.id.text_titlebar_back, "field 'textTitleBarBack'");
    view = finder.findRequiredView(source, R.id.text_titlebar_title, "field 'textTitleBarTitle'");
    target.textTitleBarTitle = finder.castView(view, R.id.text_titlebar_title, "field 'textTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.image_function, "field 'imageFunction'");
    target.imageFunction = finder.castView(view, R.id.image_function, "field 'imageFunction'");
    view = finder.findRequiredView(source, R.id.vp_sparring_detail_info_album, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_sparring_detail_info_album, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvator'");
    target.imageAvator = finder.castView(view, R.id.avatar_iv, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.text_nick_name, "field 'textNickName'");
    target.textNickName = finder.castView(view, R.id.text_nick_name, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'textBirthday'");
    target.textBirthday = finder.castView(view, R.id.text_birthday, "field 'textBirthday'");
    view = finder.findRequiredView(source, R.id.layout_city_info, "field 'layoutCityInfo'");
    target.layoutCityInfo = finder.castView(view, R.id.layout_city_info, "field 'layoutCityInfo'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat'");
    // No cast is needed here because btnChat is declared as a plain View in the fragment.
    target.btnChat = view;
    view = finder.findRequiredView(source, R.id.tv_chat_vertical, "field 'tvChatVertical'");
    target.tvChatVertical = finder.castView(view, R.id.tv_chat_vertical, "field 'tvChatVertical'");
    view = finder.findRequiredView(source, R.id.text_add_friend, "field 'textAddFriend'");
    target.textAddFriend = finder.castView(view, R.id.text_add_friend, "field 'textAddFriend'");
    view = finder.findRequiredView(source, R.id.layout_add_friend, "field 'rlAddFriend'");
    target.rlAddFriend = finder.castView(view, R.id.layout_add_friend, "field 'rlAddFriend'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding views after its layout is torn down.
    // fillUI's null check on textAddFriend relies on this.
    target.textTitleBarBack = null;
    target.textTitleBarTitle = null;
    target.imageFunction = null;
    target.mViewPager = null;
    target.imageAvator = null;
    target.textNickName = null;
    target.textSex = null;
    target.textBirthday = null;
    target.layoutCityInfo = null;
    target.textCity = null;
    target.bottom_bar = null;
    target.btnChat = null;
    target.tvChatVertical = null;
    target.textAddFriend = null;
    target.rlAddFriend = null;
    target.swipeRefreshLayout = null;
  }
}
