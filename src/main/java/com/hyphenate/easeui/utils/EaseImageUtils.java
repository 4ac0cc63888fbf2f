package com.hyphenate.easeui.utils;

import wang.kaihei.app.utils.ImageUtil;

/**
 * Image urls of the chat UI; they follow the app's own image url rules.
 */
public class EaseImageUtils {

    public static String makeLargeAvatarImageUrl(String url) {
        return ImageUtil.makeLargeAvatarImageUrl(url);
    }
}
