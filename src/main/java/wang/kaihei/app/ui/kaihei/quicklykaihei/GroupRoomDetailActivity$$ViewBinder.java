/*
 * Finds the room member list by its id in the given source, casts it to SwipeMenuListView and
 * stores it in the activity's lvRoomMembers field; unbind sets that field back to null.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import wang.kaihei.app.R;

public class GroupRoomDetailActivity$$ViewBinder<T extends wang.kaihei.app.ui.kaihei.quicklykaihei.GroupRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, so the activity layout must
    // contain lv_room_members.
    view = finder.findRequiredView(source, R.id.lv_room_members, "field 'lvRoomMembers'");
    target.lvRoomMembers = (SwipeMenuListView) finder.castView(view, R.id.lv_room_members, "field 'lvRoomMembers'");
  }

  @Override
  public void unbind(T target) {
    target.lvRoomMembers = null;
  }
}
