/* Stand-in for Google Sign-In's client: its sign-in intent goes to Google's sign-in screen, which is not here. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

	public Intent getSignInIntent() {
		return new Intent(GoogleSignIn.ACTION_SIGN_IN);
	}

	public Task<Void> revokeAccess() {
		return new Task<>(null, null);
	}
}
