/*
 * Formats and compares millisecond timestamps. whatTime turns a past instant into a relative
 * Chinese label. The date helpers format or parse with a SimpleDateFormat that uses the default
 * time zone and locale, and the remaining checks measure elapsed time against thresholds. Every
 * method is static, and each formatter is created per call; only isShowTime reads the shared
 * MY_TIME constant.
 */
package com.midenix.peanut.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 4 * 60 * 1000 * 60 = 14,400,000 ms, which is four hours.
     */
    private static final long MY_TIME = 4 * 60 * 1000 * 60;

    /**
     * 根据传入的时间转换成当前时间的长，如：2分钟前、5小时前、7天前等等
     *
     * @param time 时间点
     * @return 根据传入的时间转换成当前时间的长，如：2分钟前、5小时前、7天前等等
     */
    public static String whatTime(long time) {
        long beTaken;// 这个属性记录传进来的时间是距离现在多长时间
        String timeStr;
        // Non-positive input, future times and anything under one minute all give the same "just
        // now" text.
        if (time <= 0) {
            timeStr = "刚刚";
        } else {
            long currentTime = System.currentTimeMillis();
            beTaken = currentTime - time;
            if (beTaken <= 0) {
                timeStr = "刚刚";
            } else if (beTaken < 60 * 1000) {
                timeStr = "刚刚";
            } else if (beTaken >= 60 * 1000 && beTaken < 60 * 60 * 1000) {
                // Integer division floors the value, so 150,000 ms shows as 2 minutes.
                timeStr = (int) (beTaken / (60 * 1000)) + "分钟前";
            } else if (beTaken >= 60 * 60 * 1000 && beTaken < 24 * 60 * 60 * 1000) {
                timeStr = (int) (beTaken / (60 * 60 * 1000)) + "小时前";
            } else if (beTaken >= 24 * 60 * 60 * 1000 && beTaken < 24 * 8 * 60 * 60 * 1000) {
                // The upper bound is eight days, so seven days and 23 hours still shows as 7 days.
                // From eight days on, the label switches to a month-day date with no year.
                timeStr = (int) (beTaken / (24 * 60 * 60 * 1000)) + "天前";
            } else {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
                timeStr = sDateFormat.format(new Date(time));
            }
        }
        return timeStr;
    }

    public static String getRoughDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static long parseRoughDate(String date) {
        long time = 0;
        try {
            // If parsing fails, the stack trace is printed and 0 is returned, so callers cannot
            // tell a bad string from the epoch.
            time = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getRoughDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String getFormatDate(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    public static String getExactDate() {
        // The year here is printed with two digits.
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean isShowTime(long tempTime, long sendTime) {
        // This returns true only when sendTime is more than four hours after tempTime; a gap of
        // exactly four hours returns false.
        if (sendTime - tempTime > MY_TIME) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean canUpdate(long time, int hour) {
        // hour is converted as minutes here, so hour = 5 gives 300,000 ms. This local shadows the
        // MY_TIME field.
        long MY_TIME = hour * 60L * 1000;
        long current = System.currentTimeMillis();
        long detel = current - time;
        return detel > MY_TIME;
    }

    public static long getSurplusTime(long time, int intervalTime) {
        long INTERVAL = intervalTime * 60L * 1000;
        long current = System.currentTimeMillis();
        long detel = current - time;
        // For example, a 10-minute interval with 4 minutes elapsed gives 360,000 ms. Once the
        // interval has fully passed, the result is clamped to 0.
        long result = INTERVAL - detel;
        return result > 0 ? result : 0;
    }
}
