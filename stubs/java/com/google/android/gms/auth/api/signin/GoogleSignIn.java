/*
 * Stand-in for Google Sign-In (sign-in services are not rebuilt). The signed-in account comes from the sign-in
 * result's extras EXTRA_ID and EXTRA_DISPLAY_NAME; a result without an account is a failed task.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_ID = "googleSignInAccountId";
	public static final String EXTRA_DISPLAY_NAME = "googleSignInAccountDisplayName";
	private static final int SIGN_IN_CANCELLED = 12501;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String id = data == null ? null : data.getStringExtra(EXTRA_ID);
		if (id == null) {
			return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "no signed-in account"));
		}
		return new Task<>(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_DISPLAY_NAME)), null);
	}
}
