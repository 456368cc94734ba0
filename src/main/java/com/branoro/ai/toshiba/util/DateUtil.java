/*
 * Converts between epoch timestamps, date strings in several fixed patterns and relative Chinese
 * labels, all through static methods with no instance state. Most methods build a fresh
 * SimpleDateFormat per call. Three methods instead assign the shared static field sf. The today,
 * yesterday and day-before checks reuse one yyyy-MM-dd formatter cached per thread by
 * getDateFormat. Inputs in seconds are multiplied by 1000 before a Date is built, while inputs in
 * milliseconds go in directly. Parse failures are mostly printed and turned into null, -1, false
 * or the current time rather than thrown, so callers must check what comes back.
 */
package com.branoro.ai.toshiba.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Describe : 时间格式转换
 */
public class DateUtil {
    /**
     * Used by getCurrentDate, getDateToString(long) and getStringToDate, each of which replaces it
     * with a new formatter before using it, so no pattern carries over from one call to the next.
     */
    private static SimpleDateFormat sf;
    /**
     * Holds one yyyy-MM-dd formatter per thread, created lazily by getDateFormat on first use in
     * that thread.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    // 大月
    private static String[] monthsBigArr = {"1", "3", "5", "7", "8", "10", "12"};
    // 小月
    private static String[] monthsLittleArr = {"4", "6", "9", "11"};

    /**
     * Month numbers as strings, checked by getTomorrow and getTheDayAfterTomorrow when today is
     * the 30th. These lists are fixed-size views over the arrays above, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> monthsBigList = Arrays.asList(monthsBigArr);
    public static List<String> monthsLittleList = Arrays.asList(monthsLittleArr);

    /**
     * 获取当前日期时间 yyyy/MM/dd HH:mm:ss
     */
    public static String getCurrentDate() {
        Date date = new Date();
        sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sf.format(date);
    }

    /**
     * Takes seconds, not milliseconds: 86400 becomes 86400000 ms, one day after the epoch, which
     * is then formatted as yyyy-MM-dd in the default time zone.
     */
    public static String getDateToString(long time) {
        Date date = new Date(time * 1000);
        sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    public static String getDateToString(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        // Non-numeric text throws NumberFormatException here; only null or empty input becomes an
        // empty result.
        long time = Long.valueOf(timeStr);
        return getDateToString(time);

    }

    /**
     * Parses a yyyy年MM月dd日 string into epoch milliseconds at local midnight of that day.
     */
    public static long getStringToDate(String time) {
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        // This is preset to now, so a string that fails to parse yields the current time in
        // milliseconds instead of an error.
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Formats an epoch value in milliseconds with the given pattern. A null or empty format falls
     * back to yyyy-MM-dd HH:mm:ss.
     */
    public static String getFormatSecondTime(long milliseconds, String format) {
        String str;
        if (TextUtils.isEmpty(format)) {
            str = "yyyy-MM-dd HH:mm:ss";
        } else {
            str = format;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
        return simpleDateFormat.format(new Date(milliseconds));
    }


    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string into another pattern, MM-dd by default. Empty or
     * unparsable input returns null.
     */
    public static String getFormatStr(String baseTime, String format) {
        if (TextUtils.isEmpty(baseTime)) {
            return null;
        }
        String str;
        if (TextUtils.isEmpty(format)) {
            str = "MM-dd";
        } else {
            str = format;
        }
        SimpleDateFormat sdfByBasqe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdfByBasqe.parse(baseTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdfByBasqe2 = new SimpleDateFormat(str);
        return sdfByBasqe2.format(date);
    }

    /**
     * @return 返回默认时间格式
     */
    public static String getFormatSecondTime(long milliseconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(milliseconds));
    }

    /**
     * 时间戳单位为s
     */
    public static String getUnixFormatTimeStamp(long unixTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date((unixTime * 1000));
        return format.format(date);
    }

    /**
     * 时间戳单位为s
     */
    public static String getUnixFormatTimeStamp(String unixTime) {
        // Throws NumberFormatException for null or non-numeric text, unlike
        // getDateToString(String), which returns an empty string for empty input.
        return getUnixFormatTimeStamp(Long.parseLong(unixTime));
    }

    /**
     * Converts a yyyy-MM-dd HH:mm string to epoch seconds as text by keeping the first 10 digits
     * of the millisecond string, so 1700000000000 ms becomes "1700000000". Parse failures and
     * values shorter than 10 digits give null.
     */
    public static String dateToTimestamp(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = null;
        String unixTime = null;
        try {
            curDate = format.parse(date);
            unixTime = String.valueOf(curDate.getTime());
            if (!TextUtils.isEmpty(unixTime) && unixTime.length() >= 10) {
                return unixTime.substring(0, 10);
            } else {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取今天日期   yyyy-M-d
     */
    public static String getToday() {
        // 获取当前日期时间
        Calendar calendar = Calendar.getInstance();
        // 获取当前的“年”
        int year = calendar.get(Calendar.YEAR);
        // 获取“月”值, 记得要+1
        int month = calendar.get(Calendar.MONTH) + 1;
        // 获取“日”值
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are not zero-padded, so month 3 and day 5 appear as -3-5.
        return (year + "" + "-" + month + "" + "-" + day + "");
    }

    /**
     * 获取明天日期   yyyy-M-d
     */
    public static String getTomorrow() {
        // 获取当前日期时间
        Calendar calendar = Calendar.getInstance();
        // 获取当前的“年”
        int year = calendar.get(Calendar.YEAR);
        // 获取“月”值, 记得要+1
        int month = calendar.get(Calendar.MONTH) + 1;
        // 获取“日”值
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The 30th is handled before the month-length check. In a month from monthsBigList the
        // result is the 31st of the same month; in a month from monthsLittleList it is the 1st of
        // the next month.
        if (day == 30) {
            if (monthsBigList.contains(String.valueOf(month))) {
                day = 31;
            }

            if (monthsLittleList.contains(String.valueOf(month))) {
                if (month != 12) {
                    day = 1;
                    month += 1;
                } else {
                    year += 1;
                    month = 1;
                    day = 1;
                }
            }

        } else if (day != calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Any other day below the actual maximum that Calendar reports for the current month
            // and year advances by one, which also covers February in leap years.
            day += 1;
        } else {
            // From the last day of the month the result is the 1st of the next month, and from
            // December 31 it is January 1 of the next year.
            if (month != 12) {
                day = 1;
                month += 1;
            } else {
                year += 1;
                month = 1;
                day = 1;
            }
        }
        return (year + "" + "-" + month + "" + "-" + day + "");
    }

    /**
     * 获取后天日期   yyyy-M-d
     */
    public static String getTheDayAfterTomorrow() {
        // 获取当前日期时间
        Calendar calendar = Calendar.getInstance();
        // 获取当前的“年”
        int year = calendar.get(Calendar.YEAR);
        // 获取“月”值, 记得要+1
        int month = calendar.get(Calendar.MONTH) + 1;
        // 获取“日”值
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // On the 30th, a big month still has the 31st, so two days later is the 1st of the next
        // month, or January 1 of the next year after December. A little month ends on the 30th, so
        // the result is the 2nd of the next month.
        if (day == 30) {
            if (monthsBigList.contains(String.valueOf(month))) {
                if (month == 12) {
                    year += 1;
                    month = 1;
                    day = 1;
                } else {
                    day = 1;
                    month += 1;
                }
            } else if (monthsLittleList.contains(String.valueOf(month))) {
                if (month != 12) {
                    day = 2;
                    month += 1;
                } else {
                    day = 2;
                    year += 1;
                    month = 1;
                }
            }

        } else if (day + 2 <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Example: the 15th of any month gives the 17th, since 17 never exceeds a month's
            // maximum.
            day += 2;
        } else {
            // Past the end of the month the result falls early in the next month, with the year
            // advanced after December.
            if (month != 12) {
                // Subtracting the month length gives the overflow. On day 28 of a 28-day February,
                // 28 + 2 - 28 = 2, so the result is March 2; on the 31st, 31 + 2 - 31 = 2.
                day = day + 2 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                month += 1;
            } else {
                day = day + 2 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                year += 1;
                month = 1;
            }
        }
        return (year + "" + "-" + month + "" + "-" + day + "");
    }

    /**
     * 返回小时时间格式
     */
    public static String HourTimeForDay(String format) {
        // Extracts hour and minute from a yyyy-MM-dd HH:mm:ss string as HH点mm分. Null, empty or
        // unparsable input gives null.
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        SimpleDateFormat sdfByBasqe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdfByBasqe.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdfByBasqe2 = new SimpleDateFormat("HH点mm分");
        return sdfByBasqe2.format(date);
    }

    /**
     * Returns the two-digit hour, 00 to 23, of an epoch value in milliseconds, in the default time
     * zone.
     */
    public static String getHour(Long values) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        return formatter.format(new Date(values));
    }

    public static String getHour(String format) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        SimpleDateFormat sdfByBasqe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String hour = null;
        try {
            date = sdfByBasqe.parse(format);
            // Date.getHours is not zero-padded, so 09:30 gives "9" where getHour(Long) would give
            // "09". A string that fails to parse leaves hour null.
            hour = String.valueOf(date.getHours());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }

    /**
     * 返回格式 MMddHHmmss
     */
    public static String getFormatSecondTimeValue(long values) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmss");
        return simpleDateFormat.format(new Date(values));
    }

    /**
     * 返回天时间格式
     */
    public static String getDayTxt(String format) {
        // Keeps only the yyyy-MM-dd part of a date-time string, once it has parsed as yyyy-MM-dd
        // HH:mm:ss.
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        SimpleDateFormat sdfByBasqe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdfByBasqe.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 根据日期求周几
     * yyyy-MM-dd
     */
    public static int dayForWeek(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        int a = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date d = null;
        try {
            d = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input returns -1, the same value as null or empty input.
            return a;
        }
        c.setTime(d);
        // Calendar numbers Sunday 1 through Saturday 7. The mapping below makes Monday 1 and
        // Sunday 7, so Saturday's 7 becomes 6 and Sunday's 1 becomes 7.
        int a1 = c.get(Calendar.DAY_OF_WEEK);
        if (a1 == 1) //周日
        {
            return 7;
        } else {
            return a1 - 1;
        }

    }

    /**
     * 传入指定格式时 ，返回与当前时间的间隔描述。
     *
     * @param str 指定格式 ：yyyy-MM-dd HH:mm:ss
     */
    public static String getIntervalTime(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing with a ParsePosition returns null on failure instead of throwing, and the check
        // below turns that null into a null result.
        Date d = sf.parse(str, new ParsePosition(0));
        if (d == null) {
            return null;
        }
        Date d2 = new Date();
        // A positive diff means str lies in the past. The branches below pick a label from the
        // elapsed seconds.
        long diff = d2.getTime() - d.getTime();
        long second = diff / 1000;
        StringBuffer sb = new StringBuffer();
        // Under 10 seconds gives 刚刚. From 10 to 59 seconds the count is shown, and in that range
        // diff % 60000 / 1000 equals second.
        if (second < 10 && second >= 0) {
            sb.append("刚刚");
        } else if (second < 60 && second > 0) {
            long secondTem = (diff % 60000) / 1000;
            sb.append((int) secondTem + "秒前");
        } else if (second / 60 < 60 && second / 60 > 0) {
            // Example: a diff of 125000 ms gives second 125 and second / 60 = 2, and (125000 %
            // 3600000) / 60000 = 2, so the label is 2分钟前.
            long minute = (diff % (60 * 60000)) / 60000;
            sb.append((int) minute + "分钟前");
        } else if (second / 3600 < 24 && second / 3600 >= 0) {
            // Hours are whole and truncated, so 7199 seconds gives 1小时前.
            int hour = (int) (second / 3600);
            sb.append(hour + "小时前");
        } else if (second / 3600 <= 48 && second / 3600 >= 24) {
            // From 24 up to and including 48 whole hours the label is 昨天 with the original clock
            // time. From 49 to 71 hours it is 前天, and beyond that the full date and minute are
            // shown.
            SimpleDateFormat sf1 = new SimpleDateFormat("HH:mm");
            sb.append("昨天 " + sf1.format(d));
        } else if (second / 3600 < 72 && second / 3600 > 48) {
            SimpleDateFormat sf1 = new SimpleDateFormat("HH:mm");
            sb.append("前天 " + sf1.format(d) + "");
        } else {
            SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            // Reparses str with a minute-level pattern. The trailing seconds are ignored because a
            // ParsePosition parse stops after the matched prefix.
            sb.append(sf2.format(sf2.parse(str, new ParsePosition(0))));
        }

        return sb.toString();
    }

    /**
     * 传入指定格式时 ，返回今天/昨天/前天加时间，或完整日期时间。
     *
     * @param str 指定格式 ：yyyy-MM-dd HH:mm:ss
     */
    public static String getIntervalDateTime(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = sf.parse(str, new ParsePosition(0));
        StringBuffer sb = new StringBuffer();
        try {
            // IsToday and the two checks after it parse only the yyyy-MM-dd prefix of str through
            // getDateFormat, so the time part has no effect on the label chosen. A ParseException
            // from them makes this method return null.
            if (IsToday(str)) {
                SimpleDateFormat sf1 = new SimpleDateFormat("HH:mm");
                sb.append("今天 " + sf1.format(d) + "");
            } else if (IsYesterday(str)) {
                SimpleDateFormat sf1 = new SimpleDateFormat("HH:mm");
                sb.append("昨天 " + sf1.format(d));
            } else if (IsBeforeYesterday(str)) {
                SimpleDateFormat sf1 = new SimpleDateFormat("HH:mm");
                sb.append("前天 " + sf1.format(d));
            } else {
                SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                sb.append(sf2.format(sf2.parse(str, new ParsePosition(0))));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }


        return sb.toString();
    }

    /**
     * 判断是否为今天(日期格式：yyyy-MM-dd)
     *
     * @return boolean
     */
    public static boolean IsToday(String sDate) throws ParseException {
        if (TextUtils.isEmpty(sDate)) {
            return false;
        }
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // Throws ParseException for text that does not start with a yyyy-MM-dd date.
        Date date = getDateFormat().parse(sDate);
        cal.setTime(date);

        // Dates are compared by DAY_OF_YEAR only when the years are equal, and a difference of 0
        // means today.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);//同年，做差
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为昨天(日期格式：yyyy-MM-dd)
     *
     * @return boolean
     */
    public static boolean IsYesterday(String sDate) throws ParseException {
        if (TextUtils.isEmpty(sDate)) {
            return false;
        }
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(sDate);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            // A difference of -1 means the previous day. Because the years must be equal, a date
            // in an earlier year never matches.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);//同年，做差
            if (diffDay == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为前天(日期格式：yyyy-MM-dd)
     *
     * @return boolean
     */
    public static boolean IsBeforeYesterday(String sDate) throws ParseException {
        if (TextUtils.isEmpty(sDate)) {
            return false;
        }
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(sDate);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            // A difference of -2 means two days before today in the same year.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);//同年，做差
            if (diffDay == -2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取SimpleDateFormat
     */
    public static SimpleDateFormat getDateFormat() {
        // Lazy creation gives each thread its own instance, reused on later calls in that thread.
        // The Locale is fixed to CHINA whatever the device settings are.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * 当前时间是否在时间范围符合
     *
     * @param sourceTime 时间区间,半闭合,如[10:00-20:00]
     * @param time       需要判断的时间 如10:00
     * @return 结果
     */
    public static boolean isInTime(String sourceTime, String time) {
        if (TextUtils.isEmpty(sourceTime) || TextUtils.isEmpty(time)) {
            return false;
        }
        // Requires a dash in the range and a colon in both strings; otherwise the range is logged
        // and the result is false.
        if (!sourceTime.contains("-") || !sourceTime.contains(":")
                || !time.contains(":")) {
            HelperLog.i("Meiju", "格式不对，" +
                    " sourceTime ： " + sourceTime);
            return false;
        }
        // 区间
        String[] args = sourceTime.split("-");
        // Parsing HH:mm yields the milliseconds of that clock time on the epoch day, so the three
        // values compare as times of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            long now = sdf.parse(time).getTime();
            long start = sdf.parse(args[0]).getTime();
            long end = sdf.parse(args[1]).getTime();
            if (args[1].equals("00:00")) {
                args[1] = "24:00";
            }

            // An end before the start means the range wraps past midnight. For 22:00-06:00, now
            // 23:00 passes now >= start and 05:00 passes now < end, while 12:00 fails both.
            if (end < start) {
                if (now < end) {
                    return true;
                }
                if (now >= start) {
                    return true;
                }
                return false;
            } else if (end > start) {
                if (now >= start && now < end) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 判断当前时间是否在两个时间之间
     */
    public static boolean isInTimeScope(String startTime, String endTime) {
        // Both bounds are exclusive and are compared with the current instant. Any failure,
        // including null or unparsable text, leaves the result false.
        boolean result = false;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date stop_off_time = simpleDateFormat.parse(startTime);
            Date restart_time = simpleDateFormat.parse(endTime);
            Date now_time = new Date(); // 当前时间

            if (now_time.after(stop_off_time) && now_time.before(restart_time)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取当前时间HH:mm
     *
     * @return HH:mm
     */
    public static String getCurrentSecondTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前周几的数字
     *
     * @return 周1-周日 = 1-7
     */
    public static int getCurrentWeekDay() {
        // Formats today as yyyy-MM-dd so that dayForWeek can parse it back, which gives 1 for
        // Monday through 7 for Sunday.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = sf.format(new Date(System.currentTimeMillis()));
        return dayForWeek(currDate);
    }
}
