/*
 * Binds the eleven annotated view fields of MainKaiheiFragment to views in its layout, and
 * releases them again. bind looks up each resource id through the ButterKnife finder as a required
 * view, casts it to the field's declared type and stores it on the target. unbind sets the same
 * eleven fields back to null so the target stops holding the views. Code that reads these fields
 * must run after bind and before unbind.
 */
package wang.kaihei.app.ui.kaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

/**
 * The bound on T lets subclasses of the fragment reuse this binder, because it only writes fields
 * declared on MainKaiheiFragment.
 */
public class MainKaiheiFragment$$ViewBinder<T extends MainKaiheiFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is only needed between its find call and its
    // cast call.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source. A missing view therefore fails at bind time rather than as a later null
    // dereference.
    view = finder.findRequiredView(source, R.id.layout_kaihei_title, "field 'mLayoutKaiheiTitle'");
    // castView converts the found view to the field's type. If the layout holds a different widget
    // class under that id, the error names the field.
    target.mLayoutKaiheiTitle = finder.castView(view, R.id.layout_kaihei_title, "field 'mLayoutKaiheiTitle'");
    view = finder.findRequiredView(source, R.id.text_server_name, "field 'mTextServerName'");
    target.mTextServerName = finder.castView(view, R.id.text_server_name, "field 'mTextServerName'");
    view = finder.findRequiredView(source, R.id.image_user_avator, "field 'mImageUserAvator'");
    target.mImageUserAvator = finder.castView(view, R.id.image_user_avator, "field 'mImageUserAvator'");
    view = finder.findRequiredView(source, R.id.layout_friend_title, "field 'mLayoutFriendTitle'");
    target.mLayoutFriendTitle = finder.castView(view, R.id.layout_friend_title, "field 'mLayoutFriendTitle'");
    view = finder.findRequiredView(source, R.id.image_go_top, "field 'mImageGoTop'");
    target.mImageGoTop = finder.castView(view, R.id.image_go_top, "field 'mImageGoTop'");
    view = finder.findRequiredView(source, R.id.text_server_title, "field 'mTextServerTitle'");
    target.mTextServerTitle = finder.castView(view, R.id.text_server_title, "field 'mTextServerTitle'");
    view = finder.findRequiredView(source, R.id.image_setting, "field 'mImageSetting'");
    target.mImageSetting = finder.castView(view, R.id.image_setting, "field 'mImageSetting'");
    view = finder.findRequiredView(source, R.id.main_kaihei_swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.main_kaihei_swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.text_fill_account, "field 'mTextFillAccount'");
    target.mTextFillAccount = finder.castView(view, R.id.text_fill_account, "field 'mTextFillAccount'");
    view = finder.findRequiredView(source, R.id.main_kaihei_friends_list, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.main_kaihei_friends_list, "field 'mRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field that bind assigned lets the views be collected once the fragment's view
    // is gone.
    target.mLayoutKaiheiTitle = null;
    target.mTextServerName = null;
    target.mImageUserAvator = null;
    target.mLayoutFriendTitle = null;
    target.mImageGoTop = null;
    target.mTextServerTitle = null;
    target.mImageSetting = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mTextFillAccount = null;
    target.mRefreshListView = null;
  }
}
