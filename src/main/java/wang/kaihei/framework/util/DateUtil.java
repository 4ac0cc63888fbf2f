/*
 * Formats and parses times in the Asia/Shanghai zone whatever the device's zone, with a fresh
 * SimpleDateFormat on each call. displayDateAndTime picks a shorter label the closer the date is
 * to today.
 */
package wang.kaihei.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期显示与时间戳；其余日期运算见 wang.kaihei.app.reborn.util.DateUtil
 */
public class DateUtil {

    private static final TimeZone CN = TimeZone.getTimeZone("Asia/Shanghai");

    public static Calendar getCurrentTime() {
        return Calendar.getInstance(CN, Locale.CHINESE);
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINESE);
        f.setTimeZone(CN);
        return f.format(date);
    }

    /**
     * 今天 "HH:mm"，昨天/明天 "昨天 HH:mm"/"明天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     */
    public static String displayDateAndTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = getCurrentTime();
        c.setTime(date);
        String time = format("HH:mm", date);
        // Today, yesterday and tomorrow are checked before the same-year test, so those days never
        // get the month-day form.
        if (isDayFromNow(c, 0)) {
            return time;
        } else if (isDayFromNow(c, -1)) {
            return "昨天 " + time;
        } else if (isDayFromNow(c, 1)) {
            return "明天 " + time;
        } else if (c.get(Calendar.YEAR) == getCurrentTime().get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * c 与今天相差 offset 天(跨年也算)
     */
    private static boolean isDayFromNow(Calendar c, int offset) {
        Calendar day = getCurrentTime();
        // Adding to DAY_OF_YEAR rolls the year, so on a year's first day an offset of -1 lands on
        // the previous year's last day. Comparing the year as well keeps the check correct there.
        day.add(Calendar.DAY_OF_YEAR, offset);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或纯数字的时间转为秒级时间戳；纯数字超过 11 位视为毫秒。无法解析时为 0
     */
    public static long getUnixTime(String time) {
        if (time == null) {
            return 0;
        }
        time = time.trim();
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            // More than 11 digits is taken as milliseconds: the 13 digits 1500000000000 become
            // 1500000000, while a 10-digit value is already in seconds.
            return time.length() > 11 ? value / 1000 : value;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            f.setTimeZone(CN);
            return f.parse(time).getTime() / 1000;
        } catch (Exception e) {
            // Empty or malformed text ends up here and yields 0.
            return 0;
        }
    }
}
