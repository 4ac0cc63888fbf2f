/*
 * Binds the detail screen's view fields to its inflated layout and clears them again. bind runs
 * one step per field: the finder looks up the id in source, casts the view to the field's declared
 * type, and stores it on target. unbind sets the same 23 fields back to null. Every lookup is
 * required, so the layout must contain every id listed here.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

/**
 * Typed to SparringGameDetailActivity or a subtype so that the activity's package-private view
 * fields can be assigned directly, without reflection.
 */
public class SparringGameDetailActivity$$ViewBinder<T extends SparringGameDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views. Each findRequiredView throws when its id
   * is absent, which stops binding at that field and leaves every later field unset. The pattern
   * is always a lookup followed by a cast, and the cast step checks that the found view has the
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text appears only in error messages. It names the field rather than the id, so a
    // failure points at the field that could not be filled.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.layout_top_info, "field 'layoutTopInfo'");
    target.layoutTopInfo = finder.castView(view, R.id.layout_top_info, "field 'layoutTopInfo'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar'");
    target.imageAvatar = finder.castView(view, R.id.image_avatar, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.text_nick_name, "field 'textNickName'");
    target.textNickName = finder.castView(view, R.id.text_nick_name, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.image_arrow, "field 'imageArrow'");
    target.imageArrow = finder.castView(view, R.id.image_arrow, "field 'imageArrow'");
    view = finder.findRequiredView(source, R.id.layout_tag_container, "field 'layoutTagContainer'");
    target.layoutTagContainer = finder.castView(view, R.id.layout_tag_container, "field 'layoutTagContainer'");
    // The id and the field name differ here: text_game_description fills textGameDesc. The
    // description follows the field.
    view = finder.findRequiredView(source, R.id.text_game_description, "field 'textGameDesc'");
    target.textGameDesc = finder.castView(view, R.id.text_game_description, "field 'textGameDesc'");
    view = finder.findRequiredView(source, R.id.layout_photo_container, "field 'layoutPhotoContainer'");
    target.layoutPhotoContainer = finder.castView(view, R.id.layout_photo_container, "field 'layoutPhotoContainer'");
    view = finder.findRequiredView(source, R.id.photo_scroll_view, "field 'photoScrollView'");
    target.photoScrollView = finder.castView(view, R.id.photo_scroll_view, "field 'photoScrollView'");
    view = finder.findRequiredView(source, R.id.layout_game_service_container, "field 'layoutGameServiceContainer'");
    target.layoutGameServiceContainer = finder.castView(view, R.id.layout_game_service_container, "field 'layoutGameServiceContainer'");
    view = finder.findRequiredView(source, R.id.layout_comment_container, "field 'layoutCommentContainer'");
    target.layoutCommentContainer = finder.castView(view, R.id.layout_comment_container, "field 'layoutCommentContainer'");
    view = finder.findRequiredView(source, R.id.text_all_comment, "field 'textAllComment'");
    target.textAllComment = finder.castView(view, R.id.text_all_comment, "field 'textAllComment'");
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    view = finder.findRequiredView(source, R.id.text_single_chat, "field 'textSingleChat'");
    target.textSingleChat = finder.castView(view, R.id.text_single_chat, "field 'textSingleChat'");
    view = finder.findRequiredView(source, R.id.text_single_order, "field 'textSingleOrder'");
    target.textSingleOrder = finder.castView(view, R.id.text_single_order, "field 'textSingleOrder'");
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layoutInvite'");
    target.layoutInvite = finder.castView(view, R.id.layout_invite, "field 'layoutInvite'");
    view = finder.findRequiredView(source, R.id.layout_type_girl_chat, "field 'layoutTypeGirlChat'");
    target.layoutTypeGirlChat = finder.castView(view, R.id.layout_type_girl_chat, "field 'layoutTypeGirlChat'");
    view = finder.findRequiredView(source, R.id.layout_type_girl_sparring, "field 'layoutTypeGirlSparring'");
    target.layoutTypeGirlSparring = finder.castView(view, R.id.layout_type_girl_sparring, "field 'layoutTypeGirlSparring'");
    // The id and the field name also differ here: layout_type_master_sparring fills
    // layoutMasterSparring.
    view = finder.findRequiredView(source, R.id.layout_type_master_sparring, "field 'layoutMasterSparring'");
    target.layoutMasterSparring = finder.castView(view, R.id.layout_type_master_sparring, "field 'layoutMasterSparring'");
    view = finder.findRequiredView(source, R.id.layout_cancel, "field 'layoutCancel'");
    target.layoutCancel = finder.castView(view, R.id.layout_cancel, "field 'layoutCancel'");
    // These three ll_ wrappers are the rows that changeUi shows or hides. The inner layout_type_
    // views are the ones that receive the clicks and animations.
    view = finder.findRequiredView(source, R.id.ll_layout_type_girl_chat, "field 'll_layout_type_girl_chat'");
    target.ll_layout_type_girl_chat = finder.castView(view, R.id.ll_layout_type_girl_chat, "field 'll_layout_type_girl_chat'");
    view = finder.findRequiredView(source, R.id.ll_layout_type_girl_sparring, "field 'll_layout_type_girl_sparring'");
    target.ll_layout_type_girl_sparring = finder.castView(view, R.id.ll_layout_type_girl_sparring, "field 'll_layout_type_girl_sparring'");
    view = finder.findRequiredView(source, R.id.ll_layout_type_master_sparring, "field 'll_layout_type_master_sparring'");
    target.ll_layout_type_master_sparring = finder.castView(view, R.id.ll_layout_type_master_sparring, "field 'll_layout_type_master_sparring'");
  }

  /**
   * Drops every reference that bind set, so the target no longer holds its view tree once unbound.
   * The order of the assignments does not matter.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutTopInfo = null;
    target.imageAvatar = null;
    target.textNickName = null;
    target.imageArrow = null;
    target.layoutTagContainer = null;
    target.textGameDesc = null;
    target.layoutPhotoContainer = null;
    target.photoScrollView = null;
    target.layoutGameServiceContainer = null;
    target.layoutCommentContainer = null;
    target.textAllComment = null;
    target.layoutBottomBar = null;
    target.textSingleChat = null;
    target.textSingleOrder = null;
    target.layoutInvite = null;
    target.layoutTypeGirlChat = null;
    target.layoutTypeGirlSparring = null;
    target.layoutMasterSparring = null;
    target.layoutCancel = null;
    target.ll_layout_type_girl_chat = null;
    target.ll_layout_type_girl_sparring = null;
    target.ll_layout_type_master_sparring = null;
  }
}
