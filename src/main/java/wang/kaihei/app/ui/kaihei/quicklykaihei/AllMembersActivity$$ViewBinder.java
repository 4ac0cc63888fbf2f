/*
 * Butter Knife view binder for AllMembersActivity. bind looks up the member list view and the
 * swipe refresh container by id in source and assigns them to the target's fields. unbind sets
 * both fields back to null.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshSwipeMenuListView;

public class AllMembersActivity$$ViewBinder<T extends AllMembersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the field description is used in that
        // error message.
        view = finder.findRequiredView(source, R.id.lv_room_members, "field 'lvRoomMembers'");
        target.lvRoomMembers = finder.castView(view, R.id.lv_room_members, "field 'lvRoomMembers'");
        view = finder.findRequiredView(source, R.id.srl_members_container, "field 'srlMembersContainer'");
        target.srlMembersContainer = finder.castView(view, R.id.srl_members_container, "field 'srlMembersContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets code that runs after unbind see that the views are gone.
        target.lvRoomMembers = null;
        target.srlMembersContainer = null;
    }
}
