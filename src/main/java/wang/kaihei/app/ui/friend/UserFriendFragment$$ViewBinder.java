/*
 * Assigns the friend list view and its swipe-refresh container from the layout to
 * UserFriendFragment's fields, failing on a missing id with the field name in the message, and
 * nulls both fields on unbind.
 */
package wang.kaihei.app.ui.friend;

import android.view.View;

import wang.kaihei.app.R;

public class UserFriendFragment$$ViewBinder<T extends wang.kaihei.app.ui.friend.UserFriendFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_user_friend, "field 'lvUserFriend'");
    target.lvUserFriend = finder.castView(view, R.id.lv_user_friend, "field 'lvUserFriend'");
    view = finder.findRequiredView(source, R.id.srl_user_friend_container, "field 'srlUserFriendContainer'");
    target.srlUserFriendContainer = finder.castView(view, R.id.srl_user_friend_container, "field 'srlUserFriendContainer'");
  }

  @Override public void unbind(T target) {
    target.lvUserFriend = null;
    target.srlUserFriendContainer = null;
  }
}
