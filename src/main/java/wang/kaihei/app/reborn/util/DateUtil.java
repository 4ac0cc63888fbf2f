/*
 * Date helpers for the app: a set of shared SimpleDateFormat patterns with format and parse
 * wrappers, calendar-day arithmetic, age calculation, and several functions that turn a time gap
 * into Chinese display text such as "3天前" or "2分5秒". The display functions take a mix of seconds
 * and milliseconds, so check each one's units before calling it. getSparringFormatTime relies on
 * parseDate2 and caculateDayFromToday, and caculateDayFromToday relies on getCalendarTime and
 * caculateDay. Parse wrappers return null on bad input rather than throwing, so callers must
 * null-check. The remaining methods are self-contained arithmetic over the difference between two
 * timestamps.
 */
package wang.kaihei.app.reborn.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static-only utility; the constructor is never invoked by the shown code.
 */
public final class DateUtil {

    //
    // Some static fields assist.
    private static final long toDay = 3600 * 1000 * 24;
    /**
     * Milliseconds per hour and per minute, alongside toDay, the milliseconds per day that
     * caculateDay divides by.
     */
    private static final long toHour = 3600 * 1000;
    private static final long toMinute = 60 * 1000;

    /**
     * Labels for day offsets 0, 1 and 2, returned by getDayWeekString.
     */
    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";
    public static final String AFTER_TOMORROW = "后天";
    /**
     * Pattern names end in the length of a sample they produce; 13 gives the time part and 16 the
     * month-day part in getSparringFormatTime.
     */
    public static final String SIMPLEFORMATTYPESTRING13 = "HH:mm";
    public static final String SIMPLEFORMATTYPESTRING16 = "MM-dd";
    /**
     * Zone ID handed to TimeZone.getTimeZone by getCalendarTime and the Date overload of
     * getSparringFormatTime.
     */
    public  static final String TIMEZONE_CN = "Asia/Shanghai";

    /*
     * Commonly used date formats.
     */

    // "2002-11-22  0:38"
    public static SimpleDateFormat DATE_FORMAT_1 = new SimpleDateFormat("yyyy-MM-dd  H:mm",
            Locale.CHINESE);

    // "2002-11-22 20:38:56"
    public static SimpleDateFormat DATE_FORMAT_2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINESE);

    // "2002-11-22"
    public static SimpleDateFormat DATE_FORMAT_3 = new SimpleDateFormat("yyyy-MM-dd",
            Locale.CHINESE);

    // "20:38:56"
    public static SimpleDateFormat DATE_FORMAT_4 = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);

    // "20:38"
    public static SimpleDateFormat DATE_FORMAT_5 = new SimpleDateFormat("HH:mm", Locale.CHINESE);

    // "2002-11-22 20:38"
    public static SimpleDateFormat DATE_FORMAT_6 = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.CHINESE);

    // "11-22 20:38"
    public static SimpleDateFormat DATE_FORMAT_7 = new SimpleDateFormat("MM-dd HH:mm",
            Locale.CHINESE);

    // "11月22日"
    public static SimpleDateFormat DATE_FORMAT_8 = new SimpleDateFormat("MM月dd日",
            Locale.CHINESE);

    /**
     * Underscore-separated full timestamp, e.g. "2002_11_22_20_38_56".
     */
    public static SimpleDateFormat DATE_FORMAT_9 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
            Locale.CHINESE);

    /**
     * Builds "<day label> HH:mm" from a "yyyy-MM-dd HH:mm:ss" string; returns "" when parsing
     * fails.
     */
    public static String getSparringFormatTime(String dateStr) {
        Date selectedDate = DateUtil.parseDate2(dateStr);
        StringBuilder dateFormart = new StringBuilder();
        if (selectedDate != null) {
            // caculateDayFromToday returns today minus the target, so 1 means yesterday and -1
            // means tomorrow.
            int day = (int) DateUtil.caculateDayFromToday(selectedDate);
            switch (day) {
                case 0:
                    dateFormart.append("今天");
                    break;

                case 1:
                    dateFormart.append("昨天");
                    break;
                case -1:
                    dateFormart.append("明天");
                    break;
                default:
                    SimpleDateFormat sdf = new SimpleDateFormat(SIMPLEFORMATTYPESTRING16);
                    // Other days show "MM-dd" plus a space; together with the space added below
                    // this gives two spaces before the time, e.g. "11-22  20:38".
                    dateFormart.append(sdf.format(selectedDate) + " ");
                    break;
            }
            // This time formatter keeps the device default time zone, unlike the Date overload
            // below.
            SimpleDateFormat timeFormat = new SimpleDateFormat(SIMPLEFORMATTYPESTRING13);
            dateFormart.append(" ");
            dateFormart.append(timeFormat.format(selectedDate));
        }
        return dateFormart.toString();
    }

    /**
     * Same labelling as the String overload, but the HH:mm part is rendered in Asia/Shanghai time.
     */
    public static String getSparringFormatTime(Date date) {
        StringBuilder dateFormart = new StringBuilder();
        if (date != null) {
            int day = (int) DateUtil.caculateDayFromToday(date);
            switch (day) {
                case 0:
                    dateFormart.append("今天");
                    break;

                case 1:
                    dateFormart.append("昨天");
                    break;
                case -1:
                    dateFormart.append("明天");
                    break;
                default:
                    SimpleDateFormat sdf = new SimpleDateFormat(SIMPLEFORMATTYPESTRING16);
                    dateFormart.append(sdf.format(date) + " ");
                    break;
            }
            SimpleDateFormat timeFormat = new SimpleDateFormat(SIMPLEFORMATTYPESTRING13);
            timeFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
            dateFormart.append(" ");
            dateFormart.append(timeFormat.format(date));
        }
        return dateFormart.toString();
    }

    /*
     * Build the current Date, and Date to String.
     */

    public static Date getValidateTime() {
        // Returns now plus 15 minutes, rounded up to the next multiple of 5; seconds and
        // milliseconds are left as they are.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        int tmpMinute = c.get(Calendar.MINUTE);
        // (m + 15 + 4) / 5 * 5 is ceil((m + 15) / 5) * 5: minute 7 gives 26 / 5 * 5 = 25, minute
        // 10 gives 29 / 5 * 5 = 25.
        tmpMinute = (tmpMinute + 4 + 15) / 5 * 5;
        // Values of 60 and above roll into the next hour because Calendar is lenient by default,
        // e.g. minute 50 becomes 65, which is 05 of the next hour.
        c.set(Calendar.MINUTE, tmpMinute);
        return c.getTime();
    }

    /**
     * 返回今天减去目标日期的天数，不足一天的忽略
     * @param desDate
     * @return
     */
    public static long caculateDayFromToday(Date desDate) {
        // Compares the current instant with desDate by calendar date only, via caculateDay.
        return caculateDay(getCalendarTime().getTime(), desDate);
    }

    /**
     * Calendar for the current moment with the zone set to Asia/Shanghai; getTime() on it is still
     * the same absolute instant.
     */
    public static Calendar getCalendarTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
        return calendar;
    }


    /**
     * Whole-day difference fromDate minus desDate, ignoring time of day; returns Long.MAX_VALUE if
     * anything throws, including a null argument.
     */
    public static long caculateDay(Date fromDate, Date desDate) {
        long result = Long.MAX_VALUE;
        try {
            System.out.println("fromDate:" + fromDate.toString());
            System.out.println("desDate:" + desDate.toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to "yyyy-MM-dd" and parsing back truncates each date to local midnight in
            // the formatter's default time zone.
            Date from = format.parse(format.format(fromDate));
            Date dest = format.parse(format.format(desDate));
            System.out.println("from:" + from.toString());
            System.out.println("dest:" + dest.toString());
            System.out.println("from.getTime() - dest.getTime():" + (from.getTime() - dest.getTime()));
            System.out.println("from.getTime() - dest.getTime()) / toDay:" + ((from.getTime() - dest.getTime()) / toDay));
            // Integer division truncates toward zero, e.g. midnight Nov 22 minus midnight Nov 20
            // gives 172800000 / 86400000 = 2.
            result = (from.getTime() - dest.getTime()) / toDay;
        } catch (Exception e ) {
        }
        return result;
    }

    /**
     * The formatDateN wrappers apply the matching shared DATE_FORMAT_N instance to the given Date.
     */
    public static String formatDate1(Date date) {
        return DATE_FORMAT_1.format(date);
    }

    public static String formatDate2(Date data) {
        return DATE_FORMAT_2.format(data);
    }

    public static String formatDate3(Date data) {
        return DATE_FORMAT_3.format(data);
    }

    public static String formatDate4(Date data) {
        return DATE_FORMAT_4.format(data);
    }

    public static String formatDate5(Date data) {
        return DATE_FORMAT_5.format(data);
    }

    public static String formatDate6(Date data) {
        return DATE_FORMAT_6.format(data);
    }

    public static String formatDate7(Date data) {
        return DATE_FORMAT_7.format(data);
    }

    public static String formatDate8(Date data) {
        return DATE_FORMAT_8.format(data);
    }

    public static String formatDate9(Date data) {
        return DATE_FORMAT_9.format(data);
    }



    /*
     * Parse String to Date.
     */

    public static Date parseDate1(String data) {
        // The parseDateN wrappers use the matching DATE_FORMAT_N and return null after printing
        // the stack trace when the text does not fit the pattern.
        Date date;
        try {
            date = DATE_FORMAT_1.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate2(String data) {
        Date date;
        try {
            date = DATE_FORMAT_2.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate3(String data) {
        Date date;
        try {
            date = DATE_FORMAT_3.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate4(String data) {
        Date date;
        try {
            date = DATE_FORMAT_4.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate5(String data) {
        Date date;
        try {
            date = DATE_FORMAT_5.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate6(String data) {
        Date date;
        try {
            date = DATE_FORMAT_6.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate7(String data) {
        Date date;
        try {
            date = DATE_FORMAT_7.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDate8(String data) {
        Date date;
        try {
            date = DATE_FORMAT_8.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * True when selectedDate is at least 5 minutes before getValidateTime(), i.e. earlier than
     * roughly now plus 10 to 15 minutes; a null argument throws NullPointerException.
     */
    public static boolean isTimeInvalidate(Date selectedDate) {
        return getValidateTime().getTime()- selectedDate.getTime() >= 5 * 60 * 1000;
    }

    /**
     * Maps offsets 0, 1 and 2 to TODAY, TOMORROW and AFTER_TOMORROW and returns null for any other
     * offset; target is not read.
     */
    private static String getDayWeekString(int dayOffset, Calendar target) {
        String dayString = null;
        switch (dayOffset) {
            case 0:
                dayString = TODAY;
                break;
            case 1:
                dayString = TOMORROW;
                break;
            case 2:
                dayString = AFTER_TOMORROW;
                break;
            default:
                break;
        }
        return dayString;

    }

    /**
     * 根据出生年月获取当前年龄
     * @param brithday
     * @return
     */

    public static String getCurrentAgeByBirthdate(String brithday) {
        // Empty or null input returns "" without parsing.
        if (TextUtils.isEmpty(brithday)) {
            return "";
        }

        String age = "";
        try {
            Calendar calendar = Calendar.getInstance();
            String currentTime = DATE_FORMAT_3.format(calendar.getTime());
            // Round-trips through DATE_FORMAT_3 to get today at local midnight.
            Date today = DATE_FORMAT_3.parse(currentTime);

            Date brithDay = DATE_FORMAT_3.parse(brithday);
            // Only the calendar years are subtracted, so month and day are ignored: "1990-12-31"
            // gives the same age all year. A parse failure leaves age as "".
            age = String.valueOf(today.getYear()- brithDay.getYear());

        } catch (Exception ex) {
        }
        return age;
    }

    /**
     * 获取两个日期之间相差的分钟
     * @param targetDate
     * @param nowDate
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String getDiffMinutes(long targetDate, long nowDate) {

        // nowDate arrives in milliseconds and is converted to seconds; targetDate is expected
        // already in seconds.
        nowDate = nowDate/1000;
        StringBuffer sb = new StringBuffer();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1;

        // diff is in seconds. hour and min below are running totals (whole days folded in), while
        // sec is only the remainder within the minute.
        long diff = nowDate - targetDate;
        day = diff / perDay;
        // E.g. diff = 90061 s (1 day, 1 h, 1 min, 1 s): day = 1, hour = 3661 / 3600 + 24 = 25, min
        // = 61 / 60 + 1440 = 1441, sec = 1.
        hour = (diff % perDay / perHour) + 24 * day;
        min = (diff % perDay % perHour / perMinute) + 24 * day * 60;
        sec = diff % perDay % perHour % perMinute / perSecond;
        System.out.println("时间相差：" + day + "天"
                	 + (hour - 24 * day) + "小时"
        			+ (min - 24 * day * 60) + "分钟"
        			+ sec + "秒。");

        System.out.println("day= " + day + ","
                            + "hour=" + hour + ","
                            + "min=" + min);

        // The first positive unit wins, so 90061 s gives "1天前" and 3700 s gives "1小时前". Under a
        // minute gives "刚刚". A target more than a minute in the future makes min negative, and the
        // result is "".
        if (day > 0) {
            sb.append(day + "天前");
        } else if (hour > 0) {
            sb.append(hour + "小时前");
        } else if (min > 0) {
            sb.append(min + "分钟前");
        } else if (min == 0) {
            sb.append("刚刚");
        }
        return sb.toString();
    }

    /**
     * 获取两个日期之间相差的分钟
     * @param targetDate
     * @param nowDate
     * @return
     */
    public static String getDiffMinute(long targetDate, long nowDate) {

        // Same units as getDiffMinutes: nowDate in milliseconds, targetDate in seconds.
        nowDate = nowDate/1000;
        StringBuffer sb = new StringBuffer();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1;

        // The absolute value makes the order of the two times irrelevant, so the result is never
        // negative.
        long diff =Math.abs(nowDate - targetDate);
        day = diff / perDay;
        hour = (diff % perDay / perHour) + 24 * day;
        min = (diff % perDay % perHour / perMinute) + 24 * day * 60;
        sec = diff % perDay % perHour % perMinute / perSecond;
        System.out.println("时间相差：" + day + "天"
                + (hour - 24 * day) + "小时"
                + (min - 24 * day * 60) + "分钟"
                + sec + "秒。");

        System.out.println("day= " + day + ","
                + "hour=" + hour + ","
                + "min=" + min);



            // Always prints every unit, subtracting the day totals back out, e.g. 90061 s gives
            // "1天1小时1分钟1秒".
            sb.append(day + "天" + (hour - 24 * day) + "小时" + (min - 24 * day * 60) + "分钟" + sec + "秒");
        return sb.toString();
    }

    /**
     * 超过3天的显示具体时间，否则显示相对时间
     * @param targetDate 比较时间
     * @param nowDate 当前时间
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String getDiffTimeForKaiheiRoomList(long targetDate, long nowDate) {

        // Same units as getDiffMinutes: nowDate in milliseconds, targetDate in seconds.
        nowDate = nowDate/1000;
        StringBuffer sb = new StringBuffer();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1;

        long diff = nowDate - targetDate;
        day = diff / perDay;
        hour = (diff % perDay / perHour) + 24 * day;
        min = (diff % perDay % perHour / perMinute) + 24 * day * 60;
        sec = diff % perDay % perHour % perMinute / perSecond;
        System.out.println("时间相差：" + day + "天"
                + (hour - 24 * day) + "小时"
                + (min - 24 * day * 60) + "分钟"
                + sec + "秒。");

        System.out.println("day= " + day + ","
                + "hour=" + hour + ","
                + "min=" + min);

        // Gaps of 4 or more whole days show the absolute time instead, with targetDate converted
        // back to milliseconds for "MM-dd HH:mm". Shorter gaps fall through to the same relative
        // labels as getDiffMinutes.
        if (day > 3) {
            sb.append(DATE_FORMAT_7.format(new Date(targetDate * 1000)));
        } else if (day > 0) {
            sb.append(day + "天前");
        } else if (hour > 0) {
            sb.append(hour + "小时前");
        } else if (min > 0) {
            sb.append(min + "分钟前");
        } else if (min == 0) {
            sb.append("刚刚");
        }
        return sb.toString();
    }

    /**
     * Both arguments are in milliseconds and are truncated to whole seconds before subtracting.
     */
    public static long getDiffMinuteCount(long dateStart, long dateEnd) {

        dateStart = dateStart / 1000;
        dateEnd = dateEnd / 1000;
        StringBuffer sb = new StringBuffer();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1;

        long diff = dateEnd - dateStart;
        day = diff / perDay;
        hour = (diff % perDay / perHour) + 24 * day;
        min = (diff % perDay % perHour / perMinute) + 24 * day * 60;
        sec = diff % perDay % perHour % perMinute / perSecond;
        System.out.println("时间相差：" + day + "天"
                + (hour - 24 * day) + "小时"
                + (min - 24 * day * 60) + "分钟"
                + sec + "秒。");

        System.out.println("day= " + day + ","
                + "hour=" + hour + ","
                + "min=" + min);

        // hour and min each already include the day total, so one day's worth is subtracted once.
        // For diff = 90061 s this gives 25*60 + 1441 - 1440 = 1501 total minutes.
        long diffMinute = hour * 60 + min - day * 24 * 60;
        Log.i("devTag", "getDiffMinuteCount(), dateStart: " + dateStart + ", dateEnd: " + dateEnd + ", diffMinute : " + diffMinute);
        return diffMinute;
    }

    /**
     * 根据用户出生日期算,返回用户年龄,
     *
     * @param birthDate 出生日期
     * @return 年龄
     */
    public static int getAgeByBirthday(Date birthDate) {
        // Unlike getCurrentAgeByBirthdate, null is rejected with an exception rather than an empty
        // result.
        if (birthDate==null){
            throw new RuntimeException("出生日期不能为null");
        }

        int age = 0;
        Date now = new Date();

        SimpleDateFormat format_y = new SimpleDateFormat("yyyy");
        SimpleDateFormat format_M = new SimpleDateFormat("MM");

        String birth_year = format_y.format(birthDate);
        String this_year = format_y.format(now);

        String birth_month = format_M.format(birthDate);
        String this_month = format_M.format(now);
        // 初步，估算
        age = Integer.parseInt(this_year) - Integer.parseInt(birth_year);
        // 如果未到出生月份，则age - 1
        if (this_month.compareTo(birth_month) < 0) {
            age -= 1;
        }
        // Birth dates in the future clamp to 0 instead of a negative age.
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    // 将毫秒数格式化为"x分x秒"
    public static String formatDuring(long mss) {
        // Only the minute-within-hour and second parts reach the result, e.g. 3725000 ms (1 h 2
        // min 5 s) yields "2分5秒".
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        return   minutes + "分" + seconds + "秒";
    }


    //第一个参数是大时间 第二个参数是小时间
    public static String formatDuring(String date1, String date2) {
        // Both strings must be "yyyy-MM-dd HH:mm:ss". An unparsable one makes parseDate2 return
        // null, and getTime() then throws NullPointerException.
        Date minueDate = parseDate2(date1);
        Date minusDate = parseDate2(date2);
        long mss = minueDate.getTime() - minusDate.getTime();
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        StringBuilder result = new StringBuilder();
        // Only positive parts are appended, so 3661000 ms gives "1时1分1秒", and equal or reversed
        // times give "".
        if(days>0){
            result.append(days + "天");
        }
        if(hours>0){
            result.append(hours + "时");
        }
        if(minutes>0){
            result.append(minutes + "分");
        }
        if(seconds>0){
            result.append(seconds + "秒");
        }
        return result.toString();
    }

    /**
     *
     * 计算两个毫秒时间之差，返回{天, 时, 分, 秒}
     *
     * @param date1
     * @param date2
     * @return
     */

    public static long[] formatDuringToArray(long date1, long date2) {

        // Millisecond difference date1 minus date2, split into days and the remainders within day,
        // hour and minute; a negative difference yields negative or zero components because %
        // keeps the sign.
        long d3 = date1 - date2;


        long days = d3 / (1000 * 60 * 60 * 24);
        long hours = (d3 % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (d3 % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (d3 % (1000 * 60)) / 1000;

        long intReturn[] = { days, hours, minutes, seconds };
        return intReturn;
    }

    /**
     *
     * 计算两个毫秒时间之差的天数
     *
     * @param date1
     * @param date2
     * @return
     */

    public static long getTimeDifferenceForDay(long date1, long date2) {
        // Both arguments are milliseconds; the per-unit constants are scaled to milliseconds
        // below. Only day is returned, the whole days truncated toward zero.
        long d3 = date1 - date2;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1000;
        perHour *= perSecond;
        perMinute *= perSecond;
        perDay *= perSecond;

        long day = d3 / perDay;
        long hour = d3 % perDay / perHour + 24 * day;
        long min = d3 % perDay % perHour / perMinute + 24 * day * 60;
        long sec = d3 % perDay % perHour % perMinute / perSecond;

        return day;
    }

    public static long getTimeDifferenceForHour(long date1, long date2) {
        long d3 = date1 - date2;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1000;
        perHour *= perSecond;
        perMinute *= perSecond;
        perDay *= perSecond;

        long day = d3 / perDay;
        // Returns total whole hours: remainder hours within the day plus 24 per whole day, e.g.
        // 90061000 ms gives 1 + 24 = 25.
        long hour = d3 % perDay / perHour + 24 * day;
        long min = d3 % perDay % perHour / perMinute + 24 * day * 60;
        long sec = d3 % perDay % perHour % perMinute / perSecond;

        return hour;
    }

    public static long getTimeDifferenceForMinute(long date1, long date2) {
        long d3 = date1 - date2;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1000;
        perHour *= perSecond;
        perMinute *= perSecond;
        perDay *= perSecond;

        long day = d3 / perDay;
        long hour = d3 % perDay / perHour + 24 * day;
        // Returns minutes within the hour plus 1440 per whole day; the hours inside the last
        // partial day do not contribute.
        long min = d3 % perDay % perHour / perMinute + 24 * day * 60;
        long sec = d3 % perDay % perHour % perMinute / perSecond;

        return min;
    }

    public static long getTimeDifferenceForSecond(long date1, long date2) {
        long d3 = date1 - date2;
        long perDay = 24 * 60 * 60;
        long perHour = 60 * 60;
        long perMinute = 60;
        long perSecond = 1000;
        perHour *= perSecond;
        perMinute *= perSecond;
        perDay *= perSecond;

        long day = d3 / perDay;
        long hour = d3 % perDay / perHour + 24 * day;
        long min = d3 % perDay % perHour / perMinute + 24 * day * 60;
        // Returns only the seconds within the current minute, in 0 to 59 for a non-negative
        // difference.
        long sec = d3 % perDay % perHour % perMinute / perSecond;

        return sec;
    }

}
