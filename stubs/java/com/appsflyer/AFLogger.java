/* Stand-in for the AppsFlyer SDK's internal logger (called by AppsFlyerLibClosure5). */
package com.appsflyer;

final class AFLogger {
	static void afInfoLog(String message) {
	}

	static void resetDeltaTime() {
	}
}
