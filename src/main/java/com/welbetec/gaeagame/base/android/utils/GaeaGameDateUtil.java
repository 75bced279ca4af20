/*
 * Formats dates as year-month-day text with a fixed US locale, and compares such text with today's
 * date in the default time zone.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GaeaGameDateUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String dateToString(Context context, Date date) {
        // A new formatter is built on each call, so calls from different threads never share a
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    /**
     * 日期字符串（yyyy-MM-dd）是否为今天
     */
    public static boolean isToday(String date) {
        // Compares text, not dates, so the input must match the pattern exactly. A month written
        // without its leading zero never equals today.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date()).equals(date);
    }
}
