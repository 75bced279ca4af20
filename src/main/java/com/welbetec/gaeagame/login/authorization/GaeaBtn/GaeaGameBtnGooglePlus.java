/*
 * Launches Google sign-in by starting the activity that handles the Google authorization response,
 * using the caller's context to start it.
 */
package com.welbetec.gaeagame.login.authorization.GaeaBtn;

import android.content.Context;
import android.content.Intent;

import com.welbetec.gaeagame.login.authorization.googleplus.GaeaGameGoogleAuthReciveResponseActivity;

public class GaeaGameBtnGooglePlus {

	/**
	 * 调用google登陆视图
	 */
	public static void googleAuthLogin(Context context) {
		context.startActivity(new Intent(context, GaeaGameGoogleAuthReciveResponseActivity.class));
	}

}
