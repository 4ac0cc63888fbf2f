package wang.kaihei.app.utils;

public class NoDoubleClickUtils {

    /**
     * Its own time, not CheckDoubleClick's: a chat card checks here, then hands the tap to the chat
     * screen, which checks CheckDoubleClick.
     */
    private static long lastClickTime = 0;

    /**
     * 距上次有效点击不足1秒即视为重复点击
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if (0 < time - lastClickTime && time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
