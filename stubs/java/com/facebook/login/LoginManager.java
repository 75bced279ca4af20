/* Stand-in for the Facebook SDK's LoginManager: Facebook sign-in is not rebuilt, so a sign-in attempt is cancelled. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager INSTANCE = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void unregisterCallback(CallbackManager callbackManager) {
		callback = null;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// Cancels at once, before returning; the SDK answers later, via onActivityResult.
		if (callback != null) {
			callback.onCancel();
		}
	}
}
