/*
 * Copies the drawer's child views into the MainDrawerView fields marked @Bind, and clears them
 * again. bind looks up each id in turn on the inflated layout and casts it to the field's type.
 * unbind nulls the same fields, so every field one writes the other clears.
 */
package wang.kaihei.app.widget;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.bottombar.SlidingUpPanelLayout;

/**
 * ButterKnife looks this class up by the target's class name plus the $$ViewBinder suffix. Because
 * it sits in the same package, it can write the drawer's package-private fields directly.
 */
public class MainDrawerView$$ViewBinder<T extends MainDrawerView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view passed to ButterKnife.bind. Every lookup is required, so a missing id or a
   * view of another type stops binding with an error that quotes the field string given here.
   * Fields later in the list are then left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_drawer_avatar, "field 'imageDrawerAvatar'");
    target.imageDrawerAvatar = (ImageView) finder.castView(view, R.id.image_drawer_avatar, "field 'imageDrawerAvatar'");
    view = finder.findRequiredView(source, R.id.text_nick_name, "field 'textNickName'");
    target.textNickName = (TextView) finder.castView(view, R.id.text_nick_name, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.layout_drawer_order, "field 'layoutDrawerOrder'");
    target.layoutDrawerOrder = (RelativeLayout) finder.castView(view, R.id.layout_drawer_order, "field 'layoutDrawerOrder'");
    view = finder.findRequiredView(source, R.id.layout_drawer_account, "field 'layoutDrawerAccount'");
    target.layoutDrawerAccount = (RelativeLayout) finder.castView(view, R.id.layout_drawer_account, "field 'layoutDrawerAccount'");
    view = finder.findRequiredView(source, R.id.layout_drawer_service, "field 'layoutDrawerService'");
    target.layoutDrawerService = (RelativeLayout) finder.castView(view, R.id.layout_drawer_service, "field 'layoutDrawerService'");
    view = finder.findRequiredView(source, R.id.layout_drawer_setting, "field 'layoutDrawerSetting'");
    target.layoutDrawerSetting = (RelativeLayout) finder.castView(view, R.id.layout_drawer_setting, "field 'layoutDrawerSetting'");
    view = finder.findRequiredView(source, R.id.layout_drawer_help, "field 'layoutDrawerHelp'");
    target.layoutDrawerHelp = (RelativeLayout) finder.castView(view, R.id.layout_drawer_help, "field 'layoutDrawerHelp'");
    // mLayout, iv_arrow, ll_panel and ll_arrow make up the sliding panel that the drawer's arrow
    // click listener and PanelSlide drive.
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mLayout'");
    target.mLayout = (SlidingUpPanelLayout) finder.castView(view, R.id.sliding_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.ll_panel, "field 'll_panel'");
    target.ll_panel = (LinearLayout) finder.castView(view, R.id.ll_panel, "field 'll_panel'");
    view = finder.findRequiredView(source, R.id.ll_arrow, "field 'll_arrow'");
    target.ll_arrow = (LinearLayout) finder.castView(view, R.id.ll_arrow, "field 'll_arrow'");
    // gridview and grid are the two button grids: grid gets the first three sidebar buttons and
    // gridview gets the rest.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = (GridView) finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.layout_drawer_header, "field 'layout_drawer_header'");
    target.layout_drawer_header = (RelativeLayout) finder.castView(view, R.id.layout_drawer_header, "field 'layout_drawer_header'");
  }

  /**
   * Nulls each field that bind set, in the same order. The drawer's asynchronous callbacks test
   * several of these fields for null for this reason.
   */
  @Override public void unbind(T target) {
    target.imageDrawerAvatar = null;
    target.textNickName = null;
    target.layoutDrawerOrder = null;
    target.layoutDrawerAccount = null;
    target.layoutDrawerService = null;
    target.layoutDrawerSetting = null;
    target.layoutDrawerHelp = null;
    target.mLayout = null;
    target.iv_arrow = null;
    target.ll_panel = null;
    target.ll_arrow = null;
    target.gridview = null;
    target.grid = null;
    target.layout_drawer_header = null;
  }
}
