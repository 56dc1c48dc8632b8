/*
 * Date and time helpers built on SimpleDateFormat and Calendar. They produce boundary timestamps
 * for the current day, week and month, and first and last days relative to a given date. They also
 * convert between pattern strings and millisecond values, build random digit strings, and give the
 * gap between two minute-precision times as days or labelled units. Each call creates its own
 * formatter, so no formatter state is shared between calls. Parse failures are caught inside and
 * turned into fallback results (0, an empty string or the epoch) instead of being thrown.
 */
package tw.pelrolio.android.inspectionplan.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

public class DateUtils {

    /**
     * Most formatters here share this locale; the time-difference methods use the default locale
     * instead.
     */
    private static Locale locale = Locale.CHINESE;

    // 开始日期和结束日期的获取
    public static final int Type_Day_Begin = 1, Type_Day_End = 2, Type_Week_Begin = 3, Type_Week_End = 4,
            Type_Month_Begin = 5, Type_Month_End = 6;

    // 获取指定日期（1为开始日期，2为结束日期）
    public static String getDate(int Type) {
        // Builds the day, week or month boundary from today's date as yyyy-MM-dd, followed by a
        // fixed 00:00:00.000 or 23:59:59.000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        Calendar calendar = Calendar.getInstance();
        switch (Type) {
            case Type_Day_Begin:
                return sdf.format(calendar.getTime()) + " 00:00:00.000";
            case Type_Day_End:
                return sdf.format(calendar.getTime()) + " 23:59:59.000";

            case Type_Week_Begin:
                // DAY_OF_WEEK is 1 for Sunday, so this shift lands on a Monday. Wednesday (4)
                // moves back 2 days. Sunday (1) moves back 6 days to the Monday of its week.
                calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                return sdf.format(calendar.getTime()) + " 00:00:00.000";
            case Type_Week_End:
                // Uses the same shift back to Monday, then moves six days forward to that week's
                // Sunday.
                calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                calendar.add(Calendar.DATE, 6);
                return sdf.format(calendar.getTime()) + " 23:59:59.000";

            case Type_Month_Begin:
                // Moves to day 1 of the current month; only the date part is formatted, so the
                // time of day does not matter.
                calendar.set(Calendar.DATE, 1);
                return sdf.format(calendar.getTime()) + " 00:00:00.000";
            case Type_Month_End:
                // Setting day 1 first keeps the month step from clamping. From the 1st, one month
                // forward and one day back lands on the current month's last day, for example the
                // 30th in a 30-day month.
                calendar.set(Calendar.DATE, 1);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DATE, -1);
                return sdf.format(calendar.getTime()) + " 23:59:59.000";

            default:
                break;
        }
        // Any type other than the six constants gives an empty string.
        return "";
    }

    /**
     * 获取开始时间
     */
    public static String getFirstDay(Date d) {
        // Returns the first day of d's month with time 00:00:00 and no millisecond part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.MONTH, 0);

        // The cast below holds where Calendar.getInstance yields a Gregorian calendar for the
        // default locale.
        Date theDate = calendar.getTime();
        // 当月第一天
        GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();
        gcLast.setTime(theDate);
        gcLast.set(Calendar.DAY_OF_MONTH, 1);
        String day_first = sdf.format(gcLast.getTime());
        StringBuffer str = new StringBuffer().append(day_first).append(" 00:00:00");
        return str.toString();
    }

    /**
     * 获取结束时间
     */
    public static String getLastDay(Date d) {
        // Returns the last day of the month before d's month, followed by 23:59:59.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);

        //上个月的最后一天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Going back one month and forward again keeps d's month, possibly clamping the day, as
        // when the 31st becomes the 28th. Day 1 minus one day then gives the previous month's
        // final day, so any day in March yields the last day of February.
        calendar.add(Calendar.MONTH, -1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        String day_last = sdf.format(calendar.getTime());
        StringBuffer endStr = new StringBuffer().append(day_last).append(" 23:59:59");
        return endStr.toString();
    }

    /***
     * 获得随机的字符串
     */
    public static String getRandom(int length) {
        // Each position is an independent digit from 0 to 9, so leading zeros can occur; a length
        // of zero or less gives an empty string.
        String val = "";
        if (length <= 0)
            return val;

        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int a = random.nextInt(10);
            val += a;
        }

        return val;
    }

    /**
     * 获取当前时间的字符串形式
     */
    public static String getTime(String pattern) {
        Date date = new Date();
        // Output uses the device's default time zone.
        SimpleDateFormat sdfW = new SimpleDateFormat(pattern, locale);
        return sdfW.format(date);

    }

    public static String convert13TimeStampToDateString(long time, String pattern) {
        SimpleDateFormat sdfW = new SimpleDateFormat(pattern, locale);
        // time is in milliseconds since the epoch, as Date expects.
        return sdfW.format(new Date(time));
    }

    public static long convertDateStringTo13TimeStamp(String value, String pattern) {
        SimpleDateFormat sdfW = new SimpleDateFormat(pattern, locale);

        // Returns 0 when value does not match pattern, which is the same value as the epoch
        // instant itself.
        try {
            Date date = sdfW.parse(value);

            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }


    public static String ConvertTime(String source, String oldFomart, String newFromat) {
        // Blank input, including the text null, returns an empty string before any pattern is
        // built.
        if (BaseUtils.isEmpty(source))
            return "";
        // Invalid patterns throw here, outside the try, so only parse and format errors reach the
        // fallback.
        SimpleDateFormat newSDF = new SimpleDateFormat(newFromat, locale); // 格式化时间显示
        SimpleDateFormat oldSDF = new SimpleDateFormat(oldFomart, locale); // 格式化时间显示
        String xtime;
        try {
            xtime = newSDF.format(oldSDF.parse(source));
        } catch (Exception e) {
            Log.e("转化错误", e.getMessage());
            // On failure the result is the epoch start written in newFromat, for example 01/01 for
            // pattern dd/MM. This fixed text always parses, so the recursion goes only one level
            // deep.
            xtime = ConvertTime("1970/01/01 00:00:00", "yyyy/MM/dd HH:mm:ss", newFromat);
        }
        return xtime;
    }

    /*计算两个日期的时间差*/
    public static long getTimeDifference(String time1, String time2) {
        // Returns whole days from time1 to time2, truncated toward zero and negative when time2 is
        // earlier. Returns 0 when either string fails to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date2 = null;
        Date date = null;
        long day=0;
        try {
            date2 = simpleDateFormat.parse(time1);
            date = simpleDateFormat.parse(time2);

            long difference = (date.getTime() - date2.getTime());

            day = difference / (24 * 60 * 60 * 1000);
            long hour = (difference / (60 * 60 * 1000));
            long min = ((difference / (60 * 1000)));
            long s = (difference / 1000);
            String ohour = difference / (60 * 60 * 1000) + "";
            long omin = (difference / (60 * 1000));
            long os = (difference / 1000);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;
    }

    /*计算两个日期的时间差*/
    public static String getTimeDifferenceString(String time1, String time2) {
        // Reports only the largest nonzero unit. For example, 10:00 to 12:30 on the same day is
        // 9,000,000 ms, which gives day2 0, hour2 2, min2 30 and the result 2小时.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date2 = null;
        Date date = null;
        long day2 = 0;
        long min2 = 0;
        long hour2 = 0;
        long os2 = 0;
        try {
            date2 = simpleDateFormat.parse(time1);
            date = simpleDateFormat.parse(time2);

            long difference = (date.getTime() - date2.getTime());

             // Each unit subtracts what the larger units already took, leaving a remainder. The
             // parsed times carry no seconds, so os2 comes out 0.
             day2 = difference / (24 * 60 * 60 * 1000);
             hour2 = (difference / (60 * 60 * 1000) - day2 * 24);
             min2 = ((difference / (60 * 1000)) - day2 * 24 * 60 - hour2 * 60);
             os2 = (difference / 1000 - day2 * 24 * 60 * 60 - hour2 * 60 * 60 - min2 * 60);


        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // When time2 is earlier, every part is zero or negative, so control reaches the seconds
        // branch and returns 0秒.
        if (day2 >= 1) {
            return day2 + "天";
        } else {
            if (hour2 >= 1) {
                return hour2 + "小时";
            } else {
                if (min2 >= 1) {
                    return min2 + "分";
                } else
                    return os2 + "秒";
            }
        }



    }


    /*计算两个日期的时间差 */
    public static String getTimeDifferenceDayHourMinute(String time1, String time2,int type) {
        // Type 1 returns the raw millisecond difference as text. Any other type gives days, hours
        // and minutes, such as 1天3小时5分, leaving out leading zero units. A parse failure returns an
        // empty string for either type.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date2 = null;
        Date date = null;
        long day2 = 0;
        long min2 = 0;
        long hour2 = 0;
        long os2 = 0;
        long difference=0;

        try {
            date2 = simpleDateFormat.parse(time1);
            date = simpleDateFormat.parse(time2);
             difference = (date.getTime() - date2.getTime());

            day2 = difference / (24 * 60 * 60 * 1000);
            hour2 = (difference / (60 * 60 * 1000) - day2 * 24);
            min2 = ((difference / (60 * 1000)) - day2 * 24 * 60 - hour2 * 60);
            os2 = (difference / 1000 - day2 * 24 * 60 * 60 - hour2 * 60 * 60 - min2 * 60);


        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        if (type==1){
            return String.valueOf(difference);
        }else {
            if (day2 >= 1) {
                return day2 + "天"+hour2 + "小时"+min2 + "分";
            } else {
                if (hour2 >= 1) {
                    return hour2 + "小时"+min2 + "分";
                } else {
                    if (min2 >= 1) {
                        return min2 + "分";
                    } else
                        return os2 + "秒";
                }
            }
        }

    }
}
