/*
 * Logs an exception's text through GaeaLog under a fixed tag and prints its stack trace; anything
 * thrown while doing this is swallowed, so callers never receive a second exception.
 */
package com.welbetec.gaeagame.base.android.utils;

import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GaeaGameExceptionUtil {
	private static final String TAG = "GaeaGame_Exception";
	private static boolean show = true;

	public static void handle(Exception e) {
		try {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			GaeaLog.i(TAG, "Exception:" + e.toString());
			show = true;
			e.printStackTrace();
		} catch (Exception ee) {
		}
	}

}
