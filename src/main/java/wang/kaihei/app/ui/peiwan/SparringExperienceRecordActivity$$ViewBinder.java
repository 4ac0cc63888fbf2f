/*
 * Binds three views of SparringExperienceRecordActivity by id to its fields: the title bar, the
 * record list and the swipe container. findRequiredView fails when an id is missing from source
 * and names the field in its message, and castView casts to the field's type. unbind sets all
 * three fields back to null so the activity stops referencing its views.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringExperienceRecordActivity$$ViewBinder<T extends SparringExperienceRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
        target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.lv_jifen_record_list, "field 'lvJifenRecordList'");
        target.lvJifenRecordList = (BottomRefreshListView) finder.castView(view, R.id.lv_jifen_record_list, "field 'lvJifenRecordList'");
        view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    }

    @Override
    public void unbind(final T target) {
        target.commonTitleBar = null;
        target.lvJifenRecordList = null;
        target.swipeContainer = null;
    }
}
