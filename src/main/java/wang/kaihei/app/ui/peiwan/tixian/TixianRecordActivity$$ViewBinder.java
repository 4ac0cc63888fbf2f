/*
 * Binds TixianRecordActivity's record list and swipe container fields to their layout views by id,
 * failing if either is missing; unbind clears both references.
 */
package wang.kaihei.app.ui.peiwan.tixian;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class TixianRecordActivity$$ViewBinder<T extends TixianRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_tixian_record_list, "field 'lvTixianRecordList'");
    // The cast targets the field's declared type, BottomRefreshListView here.
    target.lvTixianRecordList = finder.castView(view, R.id.lv_tixian_record_list, "field 'lvTixianRecordList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.lvTixianRecordList = null;
    target.swipeContainer = null;
  }
}
