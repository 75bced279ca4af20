/*
 * Launches Facebook login by opening the WebView authorization dialog; the given context must be
 * an Activity, because it is cast to one before the dialog is built.
 */
package com.welbetec.gaeagame.login.authorization.GaeaBtn;

import android.app.Activity;
import android.content.Context;

import com.welbetec.gaeagame.login.authorization.facebook.GaeaGameFaceBookHttpAuthorizationObject;

public class GaeaGameBtnFacebook {

	public static void facebookAuthLogin(Context context) {
		GaeaGameFaceBookHttpAuthorizationObject authorizationObject = new GaeaGameFaceBookHttpAuthorizationObject((Activity) context);
		authorizationObject.show();

	}

}
