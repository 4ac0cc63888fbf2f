/*
 * Connects the views of MainActivity's layout to its fields and later releases them. bind looks up
 * each required view by resource id through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same nineteen fields back to null,
 * one line per field that bind assigned. bind needs the layout to be in place already, because
 * every lookup is required and the Finder fails as soon as one id cannot be found.
 */
package wang.kaihei.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

/**
 * The type parameter accepts MainActivity or any subclass of it, and the binder writes straight
 * into the fields declared there. Those fields therefore cannot be private, or these direct
 * assignments would not compile.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder decides how source is searched for each id. The quoted string passed with each
   * lookup only names the field in the error raised when a view is missing or has a different
   * type. Each view is found first and then cast, with the target type taken from the field being
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound in the order they are declared on the activity. If a field is added or
    // removed, both this method and unbind must be edited so the two stay matched.
    view = finder.findRequiredView(source, R.id.bottombar_peilian, "field 'mRbtnPeilian'");
    target.mRbtnPeilian = finder.castView(view, R.id.bottombar_peilian, "field 'mRbtnPeilian'");
    view = finder.findRequiredView(source, R.id.bottombar_invite, "field 'mImageInvite'");
    target.mImageInvite = finder.castView(view, R.id.bottombar_invite, "field 'mImageInvite'");
    view = finder.findRequiredView(source, R.id.bottombar_xiaoxi, "field 'mRbtnxiaoxi'");
    target.mRbtnxiaoxi = finder.castView(view, R.id.bottombar_xiaoxi, "field 'mRbtnxiaoxi'");
    view = finder.findRequiredView(source, R.id.text_unread_message_count, "field 'mTextUnreadMessageCount'");
    target.mTextUnreadMessageCount = finder.castView(view, R.id.text_unread_message_count, "field 'mTextUnreadMessageCount'");
    view = finder.findRequiredView(source, R.id.text_unread_community_tip, "field 'mTextUnreadCommunityTip'");
    target.mTextUnreadCommunityTip = finder.castView(view, R.id.text_unread_community_tip, "field 'mTextUnreadCommunityTip'");
    view = finder.findRequiredView(source, R.id.text_new_notify, "field 'text_new_notify'");
    target.text_new_notify = finder.castView(view, R.id.text_new_notify, "field 'text_new_notify'");
    view = finder.findRequiredView(source, R.id.main_drawer_view, "field 'mainDrawerView'");
    target.mainDrawerView = finder.castView(view, R.id.main_drawer_view, "field 'mainDrawerView'");
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layoutInvite'");
    target.layoutInvite = finder.castView(view, R.id.layout_invite, "field 'layoutInvite'");
    view = finder.findRequiredView(source, R.id.layout_type_girl_chat, "field 'layoutTypeGirlChat'");
    target.layoutTypeGirlChat = finder.castView(view, R.id.layout_type_girl_chat, "field 'layoutTypeGirlChat'");
    view = finder.findRequiredView(source, R.id.layout_type_girl_sparring, "field 'layoutTypeGirlSparring'");
    target.layoutTypeGirlSparring = finder.castView(view, R.id.layout_type_girl_sparring, "field 'layoutTypeGirlSparring'");
    view = finder.findRequiredView(source, R.id.layout_type_master_sparring, "field 'layoutMasterSparring'");
    target.layoutMasterSparring = finder.castView(view, R.id.layout_type_master_sparring, "field 'layoutMasterSparring'");
    view = finder.findRequiredView(source, R.id.layout_cancel, "field 'layoutCancel'");
    target.layoutCancel = finder.castView(view, R.id.layout_cancel, "field 'layoutCancel'");
    view = finder.findRequiredView(source, R.id.iv_mentor_one, "field 'iv_mentor_one'");
    target.iv_mentor_one = finder.castView(view, R.id.iv_mentor_one, "field 'iv_mentor_one'");
    view = finder.findRequiredView(source, R.id.iv_mentor_two, "field 'iv_mentor_two'");
    target.iv_mentor_two = finder.castView(view, R.id.iv_mentor_two, "field 'iv_mentor_two'");
    view = finder.findRequiredView(source, R.id.iv_mentor_three, "field 'iv_mentor_three'");
    target.iv_mentor_three = finder.castView(view, R.id.iv_mentor_three, "field 'iv_mentor_three'");
    view = finder.findRequiredView(source, R.id.tv_mentor_one, "field 'tv_mentor_one'");
    target.tv_mentor_one = finder.castView(view, R.id.tv_mentor_one, "field 'tv_mentor_one'");
    view = finder.findRequiredView(source, R.id.tv_mentor_two, "field 'tv_mentor_two'");
    target.tv_mentor_two = finder.castView(view, R.id.tv_mentor_two, "field 'tv_mentor_two'");
    view = finder.findRequiredView(source, R.id.tv_mentor_three, "field 'tv_mentor_three'");
    target.tv_mentor_three = finder.castView(view, R.id.tv_mentor_three, "field 'tv_mentor_three'");
    view = finder.findRequiredView(source, R.id.accept_ordder_view, "field 'accept_ordder_view'");
    target.accept_ordder_view = finder.castView(view, R.id.accept_ordder_view, "field 'accept_ordder_view'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to the views once
   * it is unbound. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mRbtnPeilian = null;
    target.mImageInvite = null;
    target.mRbtnxiaoxi = null;
    target.mTextUnreadMessageCount = null;
    target.mTextUnreadCommunityTip = null;
    target.text_new_notify = null;
    target.mainDrawerView = null;
    target.layoutInvite = null;
    target.layoutTypeGirlChat = null;
    target.layoutTypeGirlSparring = null;
    target.layoutMasterSparring = null;
    target.layoutCancel = null;
    target.iv_mentor_one = null;
    target.iv_mentor_two = null;
    target.iv_mentor_three = null;
    target.tv_mentor_one = null;
    target.tv_mentor_two = null;
    target.tv_mentor_three = null;
    target.accept_ordder_view = null;
  }
}
