/*
 * Attaches SparringJifenRecordActivity's title bar, list view and swipe container fields to views
 * in the inflated layout. bind finds each id in source through the ButterKnife Finder, which fails
 * with the quoted field text when a view is missing, and casts it to the field's type. unbind
 * clears the same fields.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringJifenRecordActivity$$ViewBinder<T extends SparringJifenRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.lv_jifen_record_list, "field 'lvJifenRecordList'");
    target.lvJifenRecordList = finder.castView(view, R.id.lv_jifen_record_list, "field 'lvJifenRecordList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.lvJifenRecordList = null;
    target.swipeContainer = null;
  }
}
