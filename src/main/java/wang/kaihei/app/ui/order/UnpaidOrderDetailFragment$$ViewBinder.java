/*
 * Connects UnpaidOrderDetailFragment's three view fields to its inflated layout. bind looks up
 * each id in the given source, casts the view to the field's type and stores it on the target.
 * unbind clears the same three fields, so the fragment holds no view references.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class UnpaidOrderDetailFragment$$ViewBinder<T extends UnpaidOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (CommonTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.btn_goto_pay, "field 'btnGotoPay'");
    target.btnGotoPay = (TextView) finder.castView(view, R.id.btn_goto_pay, "field 'btnGotoPay'");
    view = finder.findRequiredView(source, R.id.layout_user_item_container, "field 'llUserContainer'");
    target.llUserContainer = (LinearLayout) finder.castView(view, R.id.layout_user_item_container, "field 'llUserContainer'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.btnGotoPay = null;
    target.llUserContainer = null;
  }
}
