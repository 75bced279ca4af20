/*
 * Wraps Android logging behind one switch. Info and debug lines appear only after
 * setLoggingEnabled(true), while errors and exception traces are always written. getDebugFlag
 * reads the app's debuggable flag.
 */
package com.welbetec.gaeagame.lib.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class GaeaLog {
	private static boolean loggingEnabled = false;

	public static void i(String tag, String msg) {
		if (loggingEnabled) {
			// Prefixing "" turns a null message into the text "null" before it reaches Log.
			Log.i(tag, "" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (loggingEnabled) {
			Log.d(tag, "" + msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void exception(String tag, Exception e) {
		// The full stack trace goes out at warning level, not error.
		Log.w(tag, Log.getStackTraceString(e));
	}

	/**
	 * 应用是否为可调试版本
	 */
	public static boolean getDebugFlag(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void setLoggingEnabled(boolean enabled) {
		loggingEnabled = enabled;
	}
}
