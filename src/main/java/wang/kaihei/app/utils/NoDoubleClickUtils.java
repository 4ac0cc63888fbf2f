package wang.kaihei.app.utils;

import wang.kaihei.framework.util.CheckDoubleClick;

public class NoDoubleClickUtils {

    /**
     * 距上次有效点击不足1秒即视为重复点击
     */
    public static boolean isDoubleClick() {
        return CheckDoubleClick.isFastDoubleClick();
    }
}
