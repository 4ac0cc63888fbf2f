/*
 * Scales a size measured on a 750×1334 design canvas to the real screen width or height, rounding
 * half up to whole pixels.
 */
package wang.kaihei.app.utils;

import java.math.BigDecimal;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * @Description: 自适应布局信息
 */

public class AutoLayoutUtils {
    private static int baseWith = 750;// 基准宽
    private static int baseHeight = 1334;// 基准高

    // 按宽度等比例缩放
    public static int getRealWith(float px) {
        // For example, on a 1080-wide screen, 1080*100/750 = 144.0 gives 144.
        float realW = KaiheiApplication.getInstance().getScreenWidth() * px / baseWith;
        // HALF_UP rounding turns 12.5 into 13, where an int cast would truncate it to 12.
        BigDecimal bigDecimal = new BigDecimal(realW).setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.intValue();
    }

    // 按高度等比例缩放
    public static int getRealHeight(float px) {
        // For example, 1920*100/1334 = 143.93, which rounds to 144.
        float realH = KaiheiApplication.getInstance().getScreenHeight() * px / baseHeight;
        BigDecimal bigDecimal = new BigDecimal(realH).setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.intValue();
    }
}
