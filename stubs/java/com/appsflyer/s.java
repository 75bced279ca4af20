/* Stand-in for an AppsFlyer SDK internal type (implemented by AppsFlyerLibClosure5). */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

final class s {
	interface e {
		void ˊ(Activity activity);

		void ॱ(WeakReference<Context> reference);
	}
}
