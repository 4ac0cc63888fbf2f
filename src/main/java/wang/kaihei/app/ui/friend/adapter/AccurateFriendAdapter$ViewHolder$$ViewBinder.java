/*
 * Binds the eight view fields of AccurateFriendAdapter.ViewHolder to the views of an inflated list
 * row, and clears them again. bind looks up each view by resource id through the ButterKnife
 * Finder, which requires the view to exist and casts it to the field's declared type. The quoted
 * strings name the field in the Finder's failure message. unbind sets every field back to null so
 * the holder stops referencing the row's views.
 */
package wang.kaihei.app.ui.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class AccurateFriendAdapter$ViewHolder$$ViewBinder<T extends AccurateFriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.layout_user, "field 'layoutUser'");
        target.layoutUser = finder.castView(view, R.id.layout_user, "field 'layoutUser'");
        view = finder.findRequiredView(source, R.id.friend_avatar, "field 'imageAvator'");
        target.imageAvator = finder.castView(view, R.id.friend_avatar, "field 'imageAvator'");
        view = finder.findRequiredView(source, R.id.image_sex, "field 'imageSex'");
        target.imageSex = finder.castView(view, R.id.image_sex, "field 'imageSex'");
        view = finder.findRequiredView(source, R.id.text_nickname, "field 'textNickName'");
        target.textNickName = finder.castView(view, R.id.text_nickname, "field 'textNickName'");
        view = finder.findRequiredView(source, R.id.text_feature, "field 'textFeature'");
        target.textFeature = finder.castView(view, R.id.text_feature, "field 'textFeature'");
        view = finder.findRequiredView(source, R.id.text_server_name, "field 'textServerName'");
        target.textServerName = finder.castView(view, R.id.text_server_name, "field 'textServerName'");
        view = finder.findRequiredView(source, R.id.text_spa_position, "field 'textSpaPosition'");
        target.textSpaPosition = finder.castView(view, R.id.text_spa_position, "field 'textSpaPosition'");
        view = finder.findRequiredView(source, R.id.text_add_friend, "field 'textAddFriend'");
        target.textAddFriend = finder.castView(view, R.id.text_add_friend, "field 'textAddFriend'");
    }

    @Override
    public void unbind(T target) {
        target.layoutUser = null;
        target.imageAvator = null;
        target.imageSex = null;
        target.textNickName = null;
        target.textFeature = null;
        target.textServerName = null;
        target.textSpaPosition = null;
        target.textAddFriend = null;
    }
}
