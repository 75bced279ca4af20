/* Stand-in for the Facebook SDK's AccessToken: nobody is signed in to Facebook here, so there is no current token. */
package com.facebook;

public class AccessToken {
	private final String applicationId;
	private final String userId;

	public AccessToken(String applicationId, String userId) {
		this.applicationId = applicationId;
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return null;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "{AccessToken userId:" + userId + "}";
	}
}
