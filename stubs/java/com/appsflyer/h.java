/* Stand-in for an AppsFlyer SDK internal scheduler (used by AppsFlyerLibClosure5): its tasks do nothing. */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class h {
	Handler ˊ = new Handler(Looper.getMainLooper());
	Runnable ʼ = () -> { };
	Runnable ˏ = () -> { };

	static h ˏ(Context context) {
		return new h();
	}
}
