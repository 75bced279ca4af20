/*
 * Shows short or long toasts. One overload of each uses a given Context on the current thread; the
 * message-only overloads post to the UI thread of the shared GaeaGame.CONTEXT.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welbetec.gaeagame.base.android.GaeaGame;

public class GaeaGameToastUtil {
	public static void ShowLongInfo(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Does nothing when GaeaGame.CONTEXT is null. Otherwise the context must be an Activity,
	 * because it is cast to post the toast to that Activity's UI thread. The toast itself is built
	 * with the application context.
	 */
	public static void ShowLongInfo(final String message) {
		if (GaeaGame.CONTEXT != null) {
			((Activity) GaeaGame.CONTEXT).runOnUiThread(new Runnable() {
				public void run() {
					ShowLongInfo(GaeaGame.CONTEXT.getApplicationContext(),
							message);
				}
			});
		}
	}

	public static void ShowShortInfo(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

		toast.show();
	}

	public static void ShowShortInfo(final String message) {
		if (GaeaGame.CONTEXT != null) {
			((Activity) GaeaGame.CONTEXT).runOnUiThread(new Runnable() {
				public void run() {
					ShowShortInfo(GaeaGame.CONTEXT.getApplicationContext(),
							message);
				}
			});
		}
	}

	/**
	 * Returns true for null, the empty string or the literal text "null". The order of the checks
	 * does not matter, because both equals calls are made on a constant and accept null.
	 */
	public static Boolean isNUll(String str){
		if ("".equals(str)||str==null||"null".equals(str)) {
			return true;
        }
		return false;
	}
}
