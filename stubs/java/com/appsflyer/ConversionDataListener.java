/* Stand-in for the AppsFlyer SDK's older conversion listener type (used by AppsFlyerLibClosure4). */
package com.appsflyer;

import java.util.Map;

public interface ConversionDataListener {
	void onConversionDataLoaded(Map<String, String> data);

	void onConversionFailure(String error);
}
