/*
 * Rejects repeated clicks using one static timestamp shared by all three checks, so a click
 * accepted by any one of them starts the window for all.
 */
package wang.kaihei.framework.util;

public class CheckDoubleClick {
	private static long lastClickTime = 0;

	/***
	 * 按钮双击时间检测，默认时间间距为1s
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Rejected clicks do not move lastClickTime: clicks at 0, 600 and 1100 ms after an
		// accepted one give false, true and false under the 1000 ms check.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/***
	 * 按钮双击时间检测，默认时间间距为700ms
	 */
	public static boolean isLongFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 700) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/***
	 * 按钮双击时间检测，自定义时间间距
	 */
	public static boolean isFastDoubleClick(long detla) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < detla) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
