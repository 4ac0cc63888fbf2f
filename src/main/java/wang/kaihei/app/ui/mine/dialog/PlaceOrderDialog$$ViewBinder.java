/*
 * Connects the place-order dialog's eleven view fields to the views of an inflated layout, and
 * later clears them. bind looks up each view by resource id in source and casts it to the field's
 * type. unbind sets the same fields back to null, mirroring bind field for field.
 */
package wang.kaihei.app.ui.mine.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

/**
 * The binder writes the dialog's package-private fields directly, so it has to live in the
 * dialog's package. The type parameter lets it serve PlaceOrderDialog or any subclass.
 */
public class PlaceOrderDialog$$ViewBinder<T extends PlaceOrderDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. ButterKnife puts the quoted field description in the error it raises
   * when an id is absent from source or a view has another type, so a layout missing one of these
   * ids fails here rather than leaving a null field for later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_close_xiadan, "field 'ivCloseXiadan'");
    target.ivCloseXiadan = (ImageView) finder.castView(view, R.id.iv_close_xiadan, "field 'ivCloseXiadan'");
    view = (View) finder.findRequiredView(source, R.id.rl_game_type, "field 'rlGameType'");
    target.rlGameType = (RelativeLayout) finder.castView(view, R.id.rl_game_type, "field 'rlGameType'");
    view = (View) finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = (TextView) finder.castView(view, R.id.tv_game_type, "field 'tvGameType'");
    view = (View) finder.findRequiredView(source, R.id.tv_peiwan_type, "field 'tvPeiwanType'");
    target.tvPeiwanType = (TextView) finder.castView(view, R.id.tv_peiwan_type, "field 'tvPeiwanType'");
    view = (View) finder.findRequiredView(source, R.id.rl_peiwan_type, "field 'rlPeiwanType'");
    target.rlPeiwanType = (RelativeLayout) finder.castView(view, R.id.rl_peiwan_type, "field 'rlPeiwanType'");
    view = (View) finder.findRequiredView(source, R.id.tv_peiwan_time, "field 'tvPeiwanTime'");
    target.tvPeiwanTime = (TextView) finder.castView(view, R.id.tv_peiwan_time, "field 'tvPeiwanTime'");
    view = (View) finder.findRequiredView(source, R.id.rl_peiwan_time, "field 'rlPeiwanTime'");
    target.rlPeiwanTime = (RelativeLayout) finder.castView(view, R.id.rl_peiwan_time, "field 'rlPeiwanTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_peiwan_time_length, "field 'tvPeiwanTimeLength'");
    target.tvPeiwanTimeLength = (TextView) finder.castView(view, R.id.tv_peiwan_time_length, "field 'tvPeiwanTimeLength'");
    view = (View) finder.findRequiredView(source, R.id.rl_peiwan_time_length, "field 'rlPeiwanTimeLength'");
    target.rlPeiwanTimeLength = (RelativeLayout) finder.castView(view, R.id.rl_peiwan_time_length, "field 'rlPeiwanTimeLength'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
    target.tvOrderTotal = (TextView) finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay'");
    target.btnConfirmPay = (TextView) finder.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'");
  }

  /**
   * Drops every view reference so the dialog holds no views after its hierarchy is destroyed. Code
   * that runs afterwards finds these fields null and must check them.
   */
  @Override public void unbind(T target) {
    target.ivCloseXiadan = null;
    target.rlGameType = null;
    target.tvGameType = null;
    target.tvPeiwanType = null;
    target.rlPeiwanType = null;
    target.tvPeiwanTime = null;
    target.rlPeiwanTime = null;
    target.tvPeiwanTimeLength = null;
    target.rlPeiwanTimeLength = null;
    target.tvOrderTotal = null;
    target.btnConfirmPay = null;
  }
}
