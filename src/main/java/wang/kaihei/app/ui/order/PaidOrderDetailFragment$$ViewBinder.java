/*
 * Binds the title bar, the chat button and the evaluate button of a PaidOrderDetailFragment to its
 * fields, and clears them on unbind.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class PaidOrderDetailFragment$$ViewBinder<T extends PaidOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All three views must exist in source. Each one is found by id, then cast to the declared type
   * of its field, with the field name given for error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'commonTitleBar'");
    target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.titleBar, "field 'commonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.btn_enter_chat_room, "field 'btnEnterChatRoom'");
    target.btnEnterChatRoom = (TextView) finder.castView(view, R.id.btn_enter_chat_room, "field 'btnEnterChatRoom'");
    view = (View) finder.findRequiredView(source, R.id.btn_evaluate_order, "field 'btnEvaluateOrder'");
    target.btnEvaluateOrder = (TextView) finder.castView(view, R.id.btn_evaluate_order, "field 'btnEvaluateOrder'");
  }

  /**
   * Drops all three view references so that the fragment no longer holds them after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.btnEnterChatRoom = null;
    target.btnEvaluateOrder = null;
  }
}
