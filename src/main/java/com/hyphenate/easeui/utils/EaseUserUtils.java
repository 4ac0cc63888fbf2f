/*
 * Keeps the signed-in user's id, avatar, nickname and level as strings in one private preferences
 * file, and shows avatars and nicknames in views. Every setter goes through put, which writes with
 * apply; the in-memory copy changes at once, so a getter called right after a setter in the same
 * process sees the new value. A getter returns "" when its key was never written. setUserAvatar
 * gets its image-loader options from getDisplayOptions, with the default avatar as both the
 * loading and the failure picture.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import wang.kaihei.app.R;

/**
 * The signed-in user's chat profile (id, nickname, avatar, level) kept in preferences, so messages
 * can carry it, and helpers that show a user's avatar and nickname.
 */
public class EaseUserUtils {
    private static final String PREFERENCE_NAME = "ease_user";
    private static final String KEY_ID = "userId";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_NICKNAME = "nickName";
    private static final String KEY_LEVEL = "userLevel";

    /**
     * Uses the application context, so every caller reaches the same preferences file whatever
     * context it passes.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setUserId(Context context, String userId) {
        put(context, KEY_ID, userId);
    }

    public static String getUserId(Context context) {
        // Returns "" rather than null when no id has been stored yet.
        return sp(context).getString(KEY_ID, "");
    }

    public static void setUserAvator(Context context, String avatar) {
        put(context, KEY_AVATAR, avatar);
    }

    public static String getUserAvator(Context context) {
        return sp(context).getString(KEY_AVATAR, "");
    }

    public static void setUserNickName(Context context, String nickName) {
        put(context, KEY_NICKNAME, nickName);
    }

    public static String getUserNickName(Context context) {
        return sp(context).getString(KEY_NICKNAME, "");
    }

    public static void setUserLevel(Context context, String level) {
        put(context, KEY_LEVEL, level);
    }

    public static String getUserLevel(Context context) {
        return sp(context).getString(KEY_LEVEL, "");
    }

    /** Options for avatars: -1 leaves the loading or failure picture out; round draws a circle. */
    public static DisplayImageOptions getDisplayOptions(int loadingRes, int failRes, boolean round) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        // -1 is the only value that means "no picture". Any other value, 0 included, is passed to
        // the builder as a resource id.
        if (loadingRes != -1) {
            builder.showImageOnLoading(loadingRes);
        }
        if (failRes != -1) {
            // The failure picture is also used when the url is empty.
            builder.showImageOnFail(failRes).showImageForEmptyUri(failRes);
        }
        if (round) {
            builder.displayer(new RoundedBitmapDisplayer(1000));
        }
        return builder.build();
    }

    public static void setUserAvatar(Context context, String avatar, ImageView imageView) {
        // An empty or null avatar sets the default drawable directly and starts no load. Otherwise
        // the url is first rewritten by the app's large-avatar rule.
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.drawable.ease_default_avatar);
        } else {
            // Caching in memory and on disk lets the same url show again without loading it a
            // second time.
            ImageLoader.getInstance().displayImage(EaseImageUtils.makeLargeAvatarImageUrl(avatar), imageView,
                    getDisplayOptions(R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, false));
        }
    }

    public static void setUserNick(String nick, TextView textView) {
        if (textView != null) {
            // A null nick becomes an empty string, and a null textView makes the call do nothing.
            textView.setText(nick != null ? nick : "");
        }
    }
}
