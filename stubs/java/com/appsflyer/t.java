/* Stand-in for an AppsFlyer SDK internal type (implemented by AppsFlyerLibClosure3). */
package com.appsflyer;

import java.util.Map;

final class t {
	interface d {
		void ˋ(Map<String, String> result);

		void ˊ(String error);
	}
}
