/*
 * Text checks; each returns false for null except isEmpty, which returns true.
 */
package wang.kaihei.app.utils;

import java.util.regex.Pattern;

/**
 * 字符串判断工具
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+$");

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(CharSequence input) {
        if (input == null || input.length() == 0) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only space, tab, CR and LF count as blank; any other whitespace character makes the
            // input non-empty.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为网络地址(http:// 或 https:// 开头)
     */
    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 是否为整数，可带负号
     */
    public static boolean isNumber(String str) {
        // The pattern accepts "-12" but not "+12" or "", and sets no length limit, so a match may
        // be too long for an int or long.
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 逐字符判断是否全为数字(Character.isDigit)，空串也算
     */
    public static boolean isNumericzidai(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isPhone(String phone) {
        // The text is trimmed first, so " 13812345678 " passes; "12812345678" fails because the
        // second digit must be 3 to 9.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
