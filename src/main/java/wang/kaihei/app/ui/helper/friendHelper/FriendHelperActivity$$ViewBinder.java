/*
 * Connects FriendHelperActivity's list field to its layout. bind finds the view with id
 * friend_listview in the given source, which must be present, and casts it into
 * friendApplyListview. unbind sets that field back to null.
 */
package wang.kaihei.app.ui.helper.friendHelper;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class FriendHelperActivity$$ViewBinder<T extends FriendHelperActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.friend_listview, "field 'friendApplyListview'");
		target.friendApplyListview = finder.castView(view, R.id.friend_listview, "field 'friendApplyListview'");
	}

	@Override public void unbind(T target) {
		target.friendApplyListview = null;
	}
}
