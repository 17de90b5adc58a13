/*
 * Formats a millisecond timestamp string as date and time text.
 */
package com.prinenex.plus.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String millis) {
        // Uses the default time zone; non-numeric input throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
    }
}
