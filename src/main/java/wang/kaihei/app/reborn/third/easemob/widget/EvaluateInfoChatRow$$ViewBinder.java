/*
 * Connects EvaluateInfoChatRow's six view fields to views in its inflated layout and releases
 * them. bind looks up each id in source as a required view, which raises an error naming the
 * quoted field when the view is absent. It then casts the view to the field's declared type.
 * unbind sets the same fields back to null, so a detached row no longer references its views.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class EvaluateInfoChatRow$$ViewBinder<T extends EvaluateInfoChatRow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_unread, "field 'viewUnread'");
    // viewUnread is declared as a plain View, so it is assigned without a cast.
    target.viewUnread = view;
    view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.itemRoot = finder.castView(view, R.id.item_root, "field 'itemRoot'");
    view = finder.findRequiredView(source, R.id.text_evaluate_title, "field 'textEvaluateTitle'");
    target.textEvaluateTitle = finder.castView(view, R.id.text_evaluate_title, "field 'textEvaluateTitle'");
    view = finder.findRequiredView(source, R.id.text_evaluate_content, "field 'textEvaluateContent'");
    target.textEvaluateContent = finder.castView(view, R.id.text_evaluate_content, "field 'textEvaluateContent'");
    view = finder.findRequiredView(source, R.id.text_sub_title, "field 'textSubTitle'");
    target.textSubTitle = finder.castView(view, R.id.text_sub_title, "field 'textSubTitle'");
    view = finder.findRequiredView(source, R.id.layout_view_panel, "field 'layoutViewPanel'");
    target.layoutViewPanel = finder.castView(view, R.id.layout_view_panel, "field 'layoutViewPanel'");
  }

  /**
   * Clears exactly the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.viewUnread = null;
    target.itemRoot = null;
    target.textEvaluateTitle = null;
    target.textEvaluateContent = null;
    target.textSubTitle = null;
    target.layoutViewPanel = null;
  }
}
