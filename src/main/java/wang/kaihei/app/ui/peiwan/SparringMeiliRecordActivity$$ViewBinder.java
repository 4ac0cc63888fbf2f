/*
 * Connects the title bar, record list and swipe container fields of SparringMeiliRecordActivity to
 * their layout views by id, casting each to the field's type, and unbind sets the three fields
 * back to null. Each lookup is required, and the quoted field name appears in the error raised if
 * an id is absent.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringMeiliRecordActivity$$ViewBinder<T extends SparringMeiliRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.lv_jifen_record_list, "field 'meiliRecordList'");
    target.meiliRecordList = finder.castView(view, R.id.lv_jifen_record_list, "field 'meiliRecordList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Clearing the fields releases the views held by the activity.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.meiliRecordList = null;
    target.swipeContainer = null;
  }
}
