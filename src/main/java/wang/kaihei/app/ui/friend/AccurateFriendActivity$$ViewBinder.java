/*
 * Connects AccurateFriendActivity to its layout: bind looks up five views by id and assigns them
 * to the activity's annotated fields, and unbind nulls the same fields so the activity no longer
 * holds the views.
 */
package wang.kaihei.app.ui.friend;

import android.view.View;

import wang.kaihei.app.R;

public class AccurateFriendActivity$$ViewBinder<T extends wang.kaihei.app.ui.friend.AccurateFriendActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, with the quoted field name in its
    // error message; castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.layout_top_info, "field 'mLayoutTopInfo'");
    target.mLayoutTopInfo = finder.castView(view, R.id.layout_top_info, "field 'mLayoutTopInfo'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.text_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.text_add_batch, "field 'mTextAddBatch'");
    target.mTextAddBatch = finder.castView(view, R.id.text_add_batch, "field 'mTextAddBatch'");
    view = finder.findRequiredView(source, R.id.friend_swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.friend_swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.accurate_friends_list, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.accurate_friends_list, "field 'mRefreshListView'");
  }

  @Override public void unbind(T target) {
    // Called through ButterKnife.unbind from the activity's onDestroy.
    target.mLayoutTopInfo = null;
    target.mTextCount = null;
    target.mTextAddBatch = null;
    target.mSwipeRefreshLayout = null;
    target.mRefreshListView = null;
  }
}
