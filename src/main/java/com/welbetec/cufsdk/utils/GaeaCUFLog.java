/*
 * Static helpers that write to the Android log under one shared tag; d writes only after
 * setIsDebug(true), while e and exception write regardless of that switch.
 */
package com.welbetec.cufsdk.utils;

import android.util.Log;

public class GaeaCUFLog {
	private static String TAG = "GaeaCUFSDK";
	private static boolean isDebug = false;

	public static void d(String str) {
		if (isDebug) {
			Log.d(TAG, "" + str);
		}
	}
	
	public static void exception(Exception e){
		Log.w(TAG, Log.getStackTraceString(e));
	}
	
	public static void e(String str){
		Log.d(TAG, str);
	}
	
	public static void setIsDebug(boolean bool){
		isDebug = bool;
	}

}
