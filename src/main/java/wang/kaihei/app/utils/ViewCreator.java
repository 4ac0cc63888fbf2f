/*
 * Inflates the small user-avatar layout and loads an avatar image into its CircleImageView through
 * ImageLoaderUtils. Both methods return null when context is null and tag the image view with the
 * URL they load. createSmallUserAvatar first converts the avatar with
 * ImageUtil.makeLargeAvatarImageUrl.
 */
package wang.kaihei.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class ViewCreator {
    public static View createUserAvatar(Context context, String avatar) {
        View view = null;
        if (context != null) {
            // Inflated with a null parent, so the caller must attach the view and it gets no
            // parent layout params.
            view = LayoutInflater.from(context).inflate(R.layout.widget_user_avatar_small, null);
            final CircleImageView avatarImg = (CircleImageView) view.findViewById(R.id.civ_kaihei_room_list_fast_data_item_user_avatar);
            // The tag is set even when avatar is empty, so the view always records which URL
            // belongs to it.
            avatarImg.setTag(avatar);
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtils.getImageLoaderUtils().displayImage(avatar, avatarImg, ImageLoaderUtils.getDisplayImageOptions());
            }
        }
        return view;
    }

    public static View createSmallUserAvatar(Context context, String avatar) {
        View view = null;
        if (context != null) {
            view = LayoutInflater.from(context).inflate(R.layout.widget_user_avatar_small, null);
            final CircleImageView avatarImg = (CircleImageView) view.findViewById(R.id.civ_kaihei_room_list_fast_data_item_user_avatar);
            String dest = ImageUtil.makeLargeAvatarImageUrl(avatar);
            avatarImg.setTag(dest);
            // The emptiness check uses the original avatar, while the converted URL is what gets
            // tagged and loaded.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtils.getImageLoaderUtils().displayImage(dest,
                        avatarImg, ImageLoaderUtils.getDisplayImageOptions());
            }
        }
        return view;
    }
}
