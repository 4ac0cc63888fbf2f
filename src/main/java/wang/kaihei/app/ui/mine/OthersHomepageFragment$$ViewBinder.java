/*
 * Connects the fragment's view fields to views in a layout tree. bind looks up each id in the
 * given source, casts the found view to the field's declared type and stores it on the target
 * fragment. unbind sets the same sixteen fields back to null. bind must run after the layout
 * exists and before any of these fields are read, and after unbind every one of them reads null.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class OthersHomepageFragment$$ViewBinder<T extends OthersHomepageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // that error message. A layout that lacks any of these ids therefore fails at bind time
    // instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.pull_zoom_view, "field 'mIWPullToZoomScrollView'");
    // castView converts the view to the type of the field it is assigned to. If the view's class
    // does not match, it raises an error carrying the same description.
    target.mIWPullToZoomScrollView = finder.castView(view, R.id.pull_zoom_view, "field 'mIWPullToZoomScrollView'");
    view = finder.findRequiredView(source, R.id.layout_top_title, "field 'mLayoutTopTitle'");
    target.mLayoutTopTitle = finder.castView(view, R.id.layout_top_title, "field 'mLayoutTopTitle'");
    view = finder.findRequiredView(source, R.id.text_titlebar_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_titlebar_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_titlebar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_titlebar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    target.mLayoutTitleBar = finder.castView(view, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    view = finder.findRequiredView(source, R.id.view_title_padding, "field 'viewTitlePadding'");
    // viewTitlePadding is stored as a plain View, so it needs no cast and no type check; btnChat
    // below is handled the same way.
    target.viewTitlePadding = view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.image_function, "field 'imageFunction'");
    target.imageFunction = finder.castView(view, R.id.image_function, "field 'imageFunction'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat'");
    target.btnChat = view;
    view = finder.findRequiredView(source, R.id.tv_chat_horizontal, "field 'tvChatHorizontal'");
    target.tvChatHorizontal = finder.castView(view, R.id.tv_chat_horizontal, "field 'tvChatHorizontal'");
    view = finder.findRequiredView(source, R.id.tv_chat_vertical, "field 'tvChatVertical'");
    target.tvChatVertical = finder.castView(view, R.id.tv_chat_vertical, "field 'tvChatVertical'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    view = finder.findRequiredView(source, R.id.rl_add_friend, "field 'rlAddFriend'");
    target.rlAddFriend = finder.castView(view, R.id.rl_add_friend, "field 'rlAddFriend'");
    view = finder.findRequiredView(source, R.id.btn_place_order, "field 'btn_place_order'");
    target.btn_place_order = finder.castView(view, R.id.btn_place_order, "field 'btn_place_order'");
    view = finder.findRequiredView(source, R.id.tv_place_order, "field 'tv_place_order'");
    target.tv_place_order = finder.castView(view, R.id.tv_place_order, "field 'tv_place_order'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment no longer holds
   * references into the old view tree. There is nothing else to undo because this binder attaches
   * no listeners.
   */
  @Override public void unbind(T target) {
    target.mIWPullToZoomScrollView = null;
    target.mLayoutTopTitle = null;
    target.textTitleBack = null;
    target.textTitle = null;
    target.mLayoutTitleBar = null;
    target.viewTitlePadding = null;
    target.mCommonTitleBar = null;
    target.imageFunction = null;
    target.bottom_bar = null;
    target.btnChat = null;
    target.tvChatHorizontal = null;
    target.tvChatVertical = null;
    target.btnAddFriend = null;
    target.rlAddFriend = null;
    target.btn_place_order = null;
    target.tv_place_order = null;
  }
}
