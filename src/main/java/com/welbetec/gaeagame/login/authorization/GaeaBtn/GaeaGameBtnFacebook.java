package com.welbetec.gaeagame.login.authorization.GaeaBtn;

import android.app.Activity;
import android.content.Context;

import com.welbetec.gaeagame.login.authorization.facebook.GaeaGameFaceBookHttpAuthorizationObject;

public class GaeaGameBtnFacebook {

	public static void GaeaGameGaeabtnfacebook(Context context) {
		GaeaGameFaceBookHttpAuthorizationObject payHttpObject = new GaeaGameFaceBookHttpAuthorizationObject((Activity) context);
		payHttpObject.show();

	}

}
