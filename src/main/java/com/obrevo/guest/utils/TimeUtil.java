package com.obrevo.guest.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具. Server times are "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间, "yyyy-MM-dd HH:mm:ss" (the request envelope's timestamp).
     */
    public static String getCurrentFormatDate() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * "今天 HH:mm" / "昨天 HH:mm" for times of today or yesterday, otherwise the time as given.
     * null gives "".
     */
    public static String getTodayOrYesterday(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            Calendar today = Calendar.getInstance();
            String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            if (sameDay(day, today)) {
                return "今天 " + hm;
            }
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(day, today)) {
                return "昨天 " + hm;
            }
            return time;
        } catch (ParseException e) {
            return time;
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when more than {@code minutes} minutes lie between startTime and currentTime. Both are
     * "yyyy-MM-dd HH:mm:ss"; an unparsable time throws (callers catch it).
     */
    public static boolean isOverTime(int minutes, String currentTime, String startTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        long now = format.parse(currentTime).getTime();
        long start = format.parse(startTime).getTime();
        return now - start > minutes * 60L * 1000L;
    }
}
