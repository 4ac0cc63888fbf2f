/*
 * Generated ButterKnife binder for GroupActivtiyChatRow covering eight views: the unread marker,
 * root layout, avatar image, name, date, content, subtitle and bottom panel. bind finds each
 * required view by id and casts it to the field's type, and unbind sets all eight back to null.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class GroupActivtiyChatRow$$ViewBinder<T extends GroupActivtiyChatRow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewUnread is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_unread, "field 'viewUnread'");
    target.viewUnread = view;
    // A missing id makes findRequiredView fail with the quoted field description, so every id here
    // must be present in the inflated activity layout.
    view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.itemRoot = finder.castView(view, R.id.item_root, "field 'itemRoot'");
    view = finder.findRequiredView(source, R.id.image_avator, "field 'imageAvator'");
    target.imageAvator = finder.castView(view, R.id.image_avator, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.text_activity_content, "field 'textActivityContent'");
    target.textActivityContent = finder.castView(view, R.id.text_activity_content, "field 'textActivityContent'");
    view = finder.findRequiredView(source, R.id.text_sub_title, "field 'textSubTitle'");
    target.textSubTitle = finder.castView(view, R.id.text_sub_title, "field 'textSubTitle'");
    view = finder.findRequiredView(source, R.id.layout_view_panel, "field 'layoutViewPanel'");
    target.layoutViewPanel = finder.castView(view, R.id.layout_view_panel, "field 'layoutViewPanel'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the row's onDetachedFromWindow, releasing references to views that are leaving the
    // window.
    target.viewUnread = null;
    target.itemRoot = null;
    target.imageAvator = null;
    target.textName = null;
    target.textDate = null;
    target.textActivityContent = null;
    target.textSubTitle = null;
    target.layoutViewPanel = null;
  }
}
