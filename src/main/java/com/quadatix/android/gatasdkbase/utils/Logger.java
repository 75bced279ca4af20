/*
 * Static wrappers that send text or throwables to android.util.Log under one fixed tag at info,
 * debug, error and warning level. String.valueOf turns a null message into the text "null" before
 * it is logged.
 */
package com.quadatix.android.gatasdkbase.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "GATASDK";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    /**
     * Logs only the throwable's toString, at warning level. logError logs the whole stack trace at
     * error level instead.
     */
    public static void error(Throwable e) {
        Log.w(TAG, String.valueOf(e));
    }
}
