/*
 * Connects the five view fields of the Weixin and QQ editing screen to views in its layout, and
 * later releases them. bind looks up each id as a required view and casts it to the field's type.
 * unbind clears the same fields, so the screen no longer holds the views.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.KhdsToggleButton;

public class PeiwanEditWeixinActivity$$ViewBinder<T extends PeiwanEditWeixinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only feed ButterKnife's error message, raised when a required id is
   * missing from the layout or has the wrong view type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.edi_weixin, "field 'editWeinxin'");
    target.editWeinxin = finder.castView(view, R.id.edi_weixin, "field 'editWeinxin'");
    view = finder.findRequiredView(source, R.id.wexin_visible_toggle, "field 'tgbWeixin'");
    target.tgbWeixin = finder.castView(view, R.id.wexin_visible_toggle, "field 'tgbWeixin'");
    view = finder.findRequiredView(source, R.id.edit_qq_number, "field 'editQQNumber'");
    target.editQQNumber = finder.castView(view, R.id.edit_qq_number, "field 'editQQNumber'");
    view = finder.findRequiredView(source, R.id.qq_visible_toggle, "field 'tgbQQ'");
    target.tgbQQ = finder.castView(view, R.id.qq_visible_toggle, "field 'tgbQQ'");
  }

  /**
   * Nulls exactly the fields that bind assigned; after this the activity must not touch them.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.editWeinxin = null;
    target.tgbWeixin = null;
    target.editQQNumber = null;
    target.tgbQQ = null;
  }
}
