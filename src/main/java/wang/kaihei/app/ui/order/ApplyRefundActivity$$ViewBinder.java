/*
 * Binds the twelve view fields of ApplyRefundActivity to their views and clears them again. bind
 * looks up each id in the given source, casts the view to the field's declared type and assigns it
 * to the target. unbind sets the same fields back to null. The generic bound lets one binder serve
 * ApplyRefundActivity and any subclass of it.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.flowlayout.FlowLayout;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the message names the field
   * it was meant for. castView then converts the view to the field's type. So one missing or
   * mistyped view in the layout stops the whole binding. Fields are assigned in declaration order,
   * so any earlier ones are already set when a later lookup fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edit_refund_amount, "field 'editRefundAmount'");
    target.editRefundAmount = finder.castView(view, R.id.edit_refund_amount, "field 'editRefundAmount'");
    view = finder.findRequiredView(source, R.id.layout_reason_container, "field 'layoutReasonContainer'");
    target.layoutReasonContainer = finder.castView(view, R.id.layout_reason_container, "field 'layoutReasonContainer'");
    view = finder.findRequiredView(source, R.id.et_refund_desc, "field 'etRefundDesc'");
    target.etRefundDesc = finder.castView(view, R.id.et_refund_desc, "field 'etRefundDesc'");
    view = finder.findRequiredView(source, R.id.fl_album, "field 'flAlbum'");
    target.flAlbum = finder.castView(view, R.id.fl_album, "field 'flAlbum'");
    view = finder.findRequiredView(source, R.id.ll_add_image, "field 'llAddImage'");
    target.llAddImage = finder.castView(view, R.id.ll_add_image, "field 'llAddImage'");
    view = finder.findRequiredView(source, R.id.tv_refund_amount, "field 'tv_refund_amount'");
    target.tv_refund_amount = finder.castView(view, R.id.tv_refund_amount, "field 'tv_refund_amount'");
    view = finder.findRequiredView(source, R.id.id_editor_detail_font_count, "field 'id_editor_detail_font_count'");
    target.id_editor_detail_font_count = finder.castView(view, R.id.id_editor_detail_font_count, "field 'id_editor_detail_font_count'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_phone = finder.castView(view, R.id.rl_phone, "field 'rl_phone'");
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rl_price'");
    target.rl_price = finder.castView(view, R.id.rl_price, "field 'rl_price'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer points at the old views. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.ll_container = null;
    target.edt_phone = null;
    target.editRefundAmount = null;
    target.layoutReasonContainer = null;
    target.etRefundDesc = null;
    target.flAlbum = null;
    target.llAddImage = null;
    target.tv_refund_amount = null;
    target.id_editor_detail_font_count = null;
    target.rl_phone = null;
    target.rl_price = null;
  }
}
