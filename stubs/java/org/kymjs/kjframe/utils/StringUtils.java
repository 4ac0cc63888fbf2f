// Stand-in for KJFrame (org.kymjs.kjframe): string checks.
package org.kymjs.kjframe.utils;

import java.util.regex.Pattern;

public final class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /** True for null, "" and text of blanks, tabs and line breaks only. */
    public static boolean isEmpty(CharSequence input) {
        if (input == null) return true;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') return false;
        }
        return true;
    }

    /** A mainland China mobile number: 11 digits starting with 13..19. */
    public static boolean isPhone(CharSequence phone) {
        return phone != null && PHONE.matcher(phone.toString().trim()).matches();
    }

    public static boolean isHttp(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }
}
