/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds separated by colons.
 */
package com.obrevo.guest.utils;

/**
 * 时间处理工具类
 *
 */
public class TimeTools {

    /**
     * 格式化时间
     *
     * @param mss
     * @return String
     */
    public static String getCountTimeByLong(long mss) {
        // Example: 3725000 ms is 3725 s, giving hour 1 and 125 s left, then minute 2 and second 5,
        // so "01:02:05". Hours are not capped, so 100 hours prints "100:00:00"; negative input
        // prints "00:00:00".
        int second = (int) (mss / 1000);
        int hour = 0;
        int minute = 0;

        if ((3600 <= second)) {
            hour = second / 3600;
            second = second - hour * 3600;
        }
        if ((60 <= second)) {
            minute = second / 60;
            second = second - minute * 60;
        }
        if (second < 0) {
            second = 0;
        }

        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
