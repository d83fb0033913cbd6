/*
 * Formats message times for the conversation list, with shorter forms for recent dates.
 */
package com.midenix.peanut.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 会话列表中的时间：today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", earlier
     * "yyyy-MM-dd HH:mm".
     */
    public static String getTimestampString(Date messageDate) {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTime(messageDate);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add carries into the year, so on 1 January this yields 31 December of the
        // previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String format;
        // The yesterday test runs before the year test, so a message from 31 December, seen on 1
        // January, shows "昨天 HH:mm" and not the full date.
        if (yesterday.get(Calendar.YEAR) == msg.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == msg.get(Calendar.DAY_OF_YEAR)) {
            format = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == msg.get(Calendar.DAY_OF_YEAR)) {
            format = "HH:mm";
        } else {
            format = "MM-dd HH:mm";
        }
        // A new formatter is made per call, using the default locale and time zone.
        return new SimpleDateFormat(format).format(messageDate);
    }
}
