/*
 * Wraps the Facebook SDK login. The first construction creates one shared CallbackManager and
 * registers it with LoginManager. login starts a read-permission login that asks for
 * public_profile. The static onActivityResult passes the hosting activity's results to that
 * manager. Unless it is called from the activity's own onActivityResult, none of the callbacks,
 * which only log the outcome, will fire.
 */
package com.welbetec.gaeagame.login.authorization.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.util.Arrays;

@SuppressLint("SetJavaScriptEnabled")
public class GaeaGameFaceBookLogin {

	private static final String TAG = "GaeaGameFaceBookLogin";
	/**
	 * Static and shared by all instances. Only the first constructor call creates it.
	 */
	public static CallbackManager callbackManager;

	public GaeaGameFaceBookLogin() {
		// The null check keeps the callback from being registered more than once, however many
		// instances are made.
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onCancel() {
					GaeaLog.i(TAG, "登录取消");
				}

				@Override
				public void onError(FacebookException error) {
					GaeaLog.e(TAG, "登录错误 : " + error);
				}

				@Override
				public void onSuccess(LoginResult loginResult) {
					GaeaLog.i(TAG, "登录成功 : " + loginResult.getAccessToken().toString());
					GaeaLog.i(TAG, "登录成功 getUserId : " + loginResult.getAccessToken().getUserId());
					String appId = loginResult.getAccessToken().getApplicationId();
					String userId = loginResult.getAccessToken().getUserId();
				}
			});
		}
	}

	public void login(Activity activity) {
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}

	/**
	 * Does nothing if no instance has been built yet, since callbackManager is still null then.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) {
			GaeaLog.e(TAG, "callbackManager requestCode : " + requestCode);
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

}
