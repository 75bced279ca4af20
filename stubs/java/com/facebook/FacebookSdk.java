/* Stand-in for the Facebook SDK's FacebookSdk: keeps the application id it is given. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	private static String applicationId;
	private static String applicationName;

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	/**
	 * Unlike the SDK, this reads no app id from the manifest.
	 */
	public static void sdkInitialize(Context context) {
		applicationName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public static String getApplicationId() {
		return applicationId;
	}

	public static String getApplicationName() {
		return applicationName;
	}
}
