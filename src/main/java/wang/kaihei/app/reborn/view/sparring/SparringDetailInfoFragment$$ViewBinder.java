/*
 * Connects nine views, found by resource id in source, to the matching fields of a
 * SparringDetailInfoFragment, and clears them again. bind looks up each view with
 * findRequiredView, which fails with the quoted field name in its message when the layout lacks
 * that id. It then casts the view to the field's type. unbind sets the same nine fields to null,
 * so the fragment must not use them again until bind runs.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringDetailInfoFragment$$ViewBinder<T extends SparringDetailInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layoutInvite'");
    // castView casts to the declared type of the field, so a layout element of another type fails
    // here instead of at first use.
    target.layoutInvite = finder.castView(view, R.id.layout_invite, "field 'layoutInvite'");
    view = finder.findRequiredView(source, R.id.layout_type_girl_chat, "field 'layoutTypeGirlChat'");
    target.layoutTypeGirlChat = finder.castView(view, R.id.layout_type_girl_chat, "field 'layoutTypeGirlChat'");
    view = finder.findRequiredView(source, R.id.layout_type_girl_sparring, "field 'layoutTypeGirlSparring'");
    target.layoutTypeGirlSparring = finder.castView(view, R.id.layout_type_girl_sparring, "field 'layoutTypeGirlSparring'");
    view = finder.findRequiredView(source, R.id.layout_type_master_sparring, "field 'layoutMasterSparring'");
    target.layoutMasterSparring = finder.castView(view, R.id.layout_type_master_sparring, "field 'layoutMasterSparring'");
    view = finder.findRequiredView(source, R.id.ll_layout_type_girl_chat, "field 'll_layout_type_girl_chat'");
    target.ll_layout_type_girl_chat = finder.castView(view, R.id.ll_layout_type_girl_chat, "field 'll_layout_type_girl_chat'");
    view = finder.findRequiredView(source, R.id.ll_layout_type_girl_sparring, "field 'll_layout_type_girl_sparring'");
    target.ll_layout_type_girl_sparring = finder.castView(view, R.id.ll_layout_type_girl_sparring, "field 'll_layout_type_girl_sparring'");
    view = finder.findRequiredView(source, R.id.ll_layout_type_master_sparring, "field 'll_layout_type_master_sparring'");
    target.ll_layout_type_master_sparring = finder.castView(view, R.id.ll_layout_type_master_sparring, "field 'll_layout_type_master_sparring'");
    view = finder.findRequiredView(source, R.id.layout_cancel, "field 'layoutCancel'");
    target.layoutCancel = finder.castView(view, R.id.layout_cancel, "field 'layoutCancel'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Must clear the same fields that bind sets so that no view reference outlives the layout.
   */
  @Override public void unbind(T target) {
    target.layoutInvite = null;
    target.layoutTypeGirlChat = null;
    target.layoutTypeGirlSparring = null;
    target.layoutMasterSparring = null;
    target.ll_layout_type_girl_chat = null;
    target.ll_layout_type_girl_sparring = null;
    target.ll_layout_type_master_sparring = null;
    target.layoutCancel = null;
    target.swipeRefreshLayout = null;
  }
}
