/*
 * Binds the two views FriendKaiheiActivity uses to its fields and clears them again. bind looks up
 * each id in the source through the Finder's findRequiredView, casts the view to the field's type
 * and stores it on the target. unbind sets both fields back to null.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class FriendKaiheiActivity$$ViewBinder<T extends wang.kaihei.app.ui.kaihei.FriendKaiheiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = (CommonTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.lv_friend_list, "field 'lvFriendList'");
        target.lvFriendList = (BottomRefreshListView) finder.castView(view, R.id.lv_friend_list, "field 'lvFriendList'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.lvFriendList = null;
    }

}
