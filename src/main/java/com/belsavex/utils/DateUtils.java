/*
 * Date helpers built on the default-time-zone Calendar and SimpleDateFormat: timestamps go through
 * toCalendar for arithmetic and through formatDate and parseDate for rounding to whole days. The
 * static clockOffset and clockBase fields are shared by all callers and let getNow report a
 * shifted clock. Many offset, age and limit helpers start from getNow, so set those fields before
 * calling them. getStartOfDay formats a timestamp as yyyy-MM-dd and parses it back to reach local
 * midnight, and getEndOfDay, daysBetween and the offset helpers build on that round trip.
 * setCurrentDate stores a reference date that only isAdultOnDate reads.
 */
package com.belsavex.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Time in milliseconds that getNow reports at the instant recorded in clockBase; it has no
     * effect until clockBase is positive.
     */
    public static long clockOffset = 0;
    /**
     * Device System.currentTimeMillis() reading paired with clockOffset; while it stays 0 or
     * below, getNow returns the plain device clock.
     */
    public static long clockBase = 0;

    /**
     * Reference date read by isAdultOnDate in place of getNow; null or empty means getNow is used
     * instead.
     */
    private static String currentDate = null;

    /*
     * 计算两个日期之间相差多少天（日期适格式为：yyyy-MM-dd）
     */
    public static int daysBetween(long startMillis, long endMillis) {
        // Both ends are reduced to yyyy-MM-dd strings first, so the time of day is ignored and two
        // timestamps on the same local day give 0.
        String start = formatDay(startMillis);
        String end = formatDay(endMillis);
        int diffDay = -1;
        if (start == null || !TextUtils.equals(start, end)) {

            Calendar startCal = parseCalendar(start);
            Calendar endCal = parseCalendar(end);
            // A start on or after the end returns -1 rather than a negative day count.
            if (!endCal.after(startCal)) {
                return diffDay;
            }
            int difference = endCal.get(Calendar.DAY_OF_YEAR)
                    - startCal.get(Calendar.DAY_OF_YEAR); // 这样得到的差值是错的
            int endYear = endCal.get(Calendar.YEAR);
            // The difference in day-of-year is corrected by adding the length of each year from
            // the start year up to the end year, with getActualMaximum counting leap years as 366.
            // For example, 2023-12-30 to 2024-01-02 gives 2 - 364 = -362, plus 365 for 2023, which
            // is 3.
            while (startCal.get(Calendar.YEAR) != endYear) { // 循环叠加
                difference += startCal.getActualMaximum(Calendar.DAY_OF_YEAR);
                startCal.add(Calendar.YEAR, 1); // 年份加1，直到和end相同
            }
            diffDay = difference;
        } else {
            diffDay = 0;
        }
        return diffDay;
    }

    public static long getNow() {
        // Advances clockOffset by the device time elapsed since clockBase; for example, an offset
        // of 1000000 and a base of 500 with the device clock at 800 gives 1000300.
        return DateUtils.clockBase > 0 ? DateUtils.clockOffset + (System.currentTimeMillis() - DateUtils.clockBase) : System.currentTimeMillis();
    }

    //x为0时取100年后
    public static long getDateAfterDays(int x) {
        // The result keeps the current time of day, and only the date moves.
        Calendar calendar = DateUtils.toCalendar(getNow());
        if (x == 0) {
            calendar.add(Calendar.YEAR, 100);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, x);
        }
        return calendar.getTimeInMillis();
    }

    public static long getDateOffsetFromEndOfToday(int year, int day) {
        // The year argument is negated into the interval and day selects the unit code of
        // addToDateWithUnit, so (1, 3) goes one year back from 23:59:59 today.
        return addToDate(-year, day, DateUtils.getEndOfDay(getNow()));
    }

    public static long getDateOffsetFrom(int year, int day, long date) {
        return addToDate(-year, day, DateUtils.getEndOfDay(date));
    }

    public static long getDateOffsetFromToday(int year, int day) {
        // Starts from today's midnight with the one-day step enabled; for example, (2, 1) moves +1
        // day, then the interval becomes -3 days, which lands two days before today's midnight.
        return addToDateWithUnit(-year, day, DateUtils.getStartOfDay(getNow()), true);
    }

    public static long getDateOffsetFromDay(int UNIT_DAY, int UNIT_YEAR, long date) {
        return addToDateWithUnit(-UNIT_DAY, UNIT_YEAR, DateUtils.getStartOfDay(date), true);
    }

    /**
     * month is Calendar's 0-based month, and the hour, minutes, seconds and milliseconds keep the
     * values read when Calendar.getInstance() ran.
     */
    public static long toMillis(int year, int month, int start) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, start);
        return c.getTimeInMillis();
    }

    public static long addToDate(int interval, int unitOfTime, long fromTime) {
        return addToDateWithUnit(interval, unitOfTime, fromTime, false);
    }

    // unitOfTime: 1为天，2为月，3和4为年
    public static long addToDateWithUnit(int interval, int unitOfTime,
                                         long fromTime, boolean isMinus1Day) {
        Calendar cal = toCalendar(fromTime);
        // With isMinus1Day the calendar first moves one day forward and the interval shrinks by
        // one, so for unit 1 the net shift equals the interval; for the other units the extra day
        // stays in the result.
        if (isMinus1Day) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            interval = interval - 1;
        }
        switch (unitOfTime) {
            case 1:
                cal.add(Calendar.DAY_OF_YEAR, interval);
                break;
            case 2:
                cal.add(Calendar.MONTH, interval);
                break;
            case 3:
            case 4:
                cal.add(Calendar.YEAR, interval);
                break;
            // Any other unit code applies only the optional one-day step.
            default:
                break;
        }

        return cal.getTimeInMillis();
    }

    public static long getNextDateAfter(int x, String date) {
        Calendar calendar = DateUtils.toCalendar(getNow());

        if (x == 0) {
            // parseTimeMillis gives 0 whenever parsing throws, so this branch treats unparseable
            // text the same as a missing start date.
            long miao = DateUtils.parseTimeMillis(date);
            if (miao == 0) {
                //没有始期则取第二天
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            } else {
                long nowTime = DateUtils.parseTimeMillis(DateUtils.formatDefault(getNow()));
                long yutime = nowTime - 30 * 60;
                //始期早于当前时间1800毫秒以上则取第二天
                if (yutime > miao) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, x);
        }
        return calendar.getTimeInMillis();
    }

    //指定时间加上年数 求得时间毫秒值
    public static long addYears(long fromTime, int years) {
        Calendar calendar = DateUtils.toCalendar(fromTime);
        // Calendar.add moves a Feb 29 start to Feb 28 when the target year is not a leap year.
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }

    //指定时间加上天数 求得时间毫秒值
    public static long addDays(long fromTime, int days) {
        Calendar calendar = DateUtils.toCalendar(fromTime);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    /*
     * 把日期转换为字符串
     */
    public static String formatDate(long timestamp, String pattern) {
        // A null or empty pattern falls back to the full date-and-time pattern.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is built on every call, using the default locale and time zone, so
        // callers never share formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = DateUtils.toCalendar(timestamp);
        Date date = cal.getTime();
        return sdf.format(date);
    }

    public static Date parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // This ParsePosition overload returns null instead of throwing when the text does not
        // begin with a date. Text after the date is ignored, and the default lenient parsing rolls
        // over out-of-range fields.
        return sdf.parse(dateString, pos);
    }

    /*
     * 把日期转换为long型
     */
    public static long parseTimeMillis(String dateString) {
        // Every exception, including the NullPointerException from a null parse result, becomes 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("");
            ParsePosition pos = new ParsePosition(0);
            return sdf.parse(dateString, pos).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /*
     * 把日期转换为long型
     */
    public static Long parseMillis(String dateString) {

        // Empty or null input stands for now, and text that parseDate cannot read gives -1.
        if (TextUtils.isEmpty(dateString)) {
            return DateUtils.getNow();
        } else {
            Date date = parseDate(dateString);
            return date == null ? -1 : date.getTime();
        }
    }

    /*
     * 把日期转换为字符串,格式为yyyy-MM-dd
     */
    public static String formatDay(long timestamp) {
        return formatDate(timestamp, "yyyy-MM-dd");
    }

    /*
     * 把日期转换为字符串,格式为yyyy-MM-dd HH:mm:ss
     */
    public static String formatDefault(long timestamp) {
        return formatDate(timestamp, "");
    }

    /*
     * 把日期转换为字符串,格式为yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long timestamp) {
        return formatDate(timestamp, "");
    }

    public static long getStartOfDay(long timestamp) {
        // Round-tripping through yyyy-MM-dd drops the time of day, which gives local midnight of
        // that day.
        String date = DateUtils.formatDay(timestamp);
        return DateUtils.parseMillis(date);
    }

    public static long getEndOfDay(long timestamp) {
        Calendar calendar = DateUtils.toCalendar(timestamp);
        // Moves to the next day, takes its midnight and subtracts one second, so the result is
        // 23:59:59.000 of the given day rather than its last millisecond.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long date = DateUtils.getStartOfDay(calendar.getTimeInMillis()) - 1 * 1000;
        return date;
    }

    public static Calendar toCalendar(long timestamp) {
        Date date = new Date(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static boolean isWorkingHours() {
        Calendar calendar = Calendar.getInstance();
        // Hour and weekday are read in GMT+8 whatever the device zone is; the result is true only
        // from 09:00 to 17:59, Monday to Friday, because SUNDAY is 1 and SATURDAY is 7.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (hour >= 9 && hour < 18) {
            if (day <= Calendar.SUNDAY || day >= Calendar.SATURDAY) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static void setCurrentDate(String date) {

        currentDate = date;
    }

    /**
     * 通过日期字符串获取年
     *
     * @param string 日期字符串
     */
    public static int getYearFromString(String string) {
        return getYear(DateUtils.parseMillis(string));
    }

    public static int getYear(long timestamp) {
        Calendar cal = DateUtils.toCalendar(timestamp);
        return cal.get(Calendar.YEAR);
    }

    /**
     * 通过日期字符串获取月
     *
     * @param string 日期字符串
     */
    public static int getMonthFromString(String string) {
        return getMonth(DateUtils.parseMillis(string));
    }

    public static int getMonth(long timestamp) {
        Calendar cal = DateUtils.toCalendar(timestamp);
        return cal.get(Calendar.MONTH);
    }

    /**
     * 通过日期字符串获取日
     *
     * @param string 日期字符串
     */
    public static int getDayFromString(String string) {
        return getDayOfMonth(DateUtils.parseMillis(string));
    }

    public static int getDayOfMonth(long timestamp) {
        Calendar cal = DateUtils.toCalendar(timestamp);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static long getCurrentMillis() {
        return DateUtils.parseMillis("");
    }

    public static long getCurrentTime() {
        return DateUtils.parseMillis("");
    }

    public static boolean isAdult(String date) {
        if (!TextUtils.isEmpty(date)) {
            long timestamp = DateUtils.parseMillis(date);
            Calendar cal = DateUtils.toCalendar(timestamp);

            // The person counts as adult once the birth date plus 18 years is not after getNow;
            // because parseMillis gives local midnight, the whole 18th birthday already counts.
            cal.add(Calendar.YEAR, 18);
            if (cal.getTimeInMillis() > DateUtils.getNow())
                return false;
            return true;
        }
        return false;
    }

    public static boolean isAdultOnDate(String date) {
        // With no stored reference date this check is the same as isAdult.
        if (TextUtils.isEmpty(currentDate)) {
            return DateUtils.isAdult(date);
        }
        if (!TextUtils.isEmpty(date)) {
            long timestamp = DateUtils.parseMillis(date);
            Calendar cal = DateUtils.toCalendar(timestamp);

            cal.add(Calendar.YEAR, 18);

            // currentDate goes through the same yyyy-MM-dd parse, so the comparison uses midnight
            // of that date.
            Calendar calDate = DateUtils.toCalendar(DateUtils.parseMillis(currentDate));

            if (cal.getTimeInMillis() > calDate.getTimeInMillis())
                return false;
            return true;
        }
        return false;
    }

    public static long getMinAdultDate() {
        // This is the latest birth moment that passes isAdult's 18-year test right now.
        Calendar cal = DateUtils.toCalendar(getNow());
        cal.add(Calendar.YEAR, -18);
        return cal.getTimeInMillis();
    }

    public static long clampToMaxDate(long date) {
        Calendar maxDate = DateUtils.toCalendar(getNow());
        maxDate.add(Calendar.YEAR, 100);
        // Dates at or beyond 100 years from now are cut to exactly that limit, which is the same
        // horizon getDateAfterDays(0) uses.
        if (maxDate.getTimeInMillis() <= date)
            return maxDate.getTimeInMillis();
        return date;
    }

    public static String truncateDecimal(String text) {
        String[] strs = text.split("");
        String leftRMB = strs[0];
        String numbers = strs[1];
        // Everything from the first dot onward is dropped without rounding, so 12.99 becomes 12.
        if (numbers.contains(".")) {
            int position = numbers.indexOf(".");
            numbers = numbers.substring(0, position);
        }
        return leftRMB + " " + numbers;
    }

    public static long getMinDateLimit(long date) {
        // Goes 118 years back from now: the adult cutoff minus another 100 years.
        Calendar cal = DateUtils.toCalendar(getMinAdultDate());
        cal.add(Calendar.YEAR, -100);
        return cal.getTimeInMillis();
    }

    public static Calendar parseCalendar(String dateString) {
        // parseDate returns null for unparseable text and Calendar.setTime then throws, so callers
        // must pass yyyy-MM-dd text such as formatDay produces.
        Date tmpDate = parseDate(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(tmpDate);
        return cal;
    }

}
