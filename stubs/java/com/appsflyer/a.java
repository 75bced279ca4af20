/* Stand-in for an AppsFlyer SDK internal type (used by AppsFlyerLibClosure5). */
package com.appsflyer;

import android.content.Context;

final class a {
	static void ˊ(Context context) {
	}
}
