/* Stand-in for the AppsFlyer SDK's purchase-validation listener type. */
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
	void onValidateInApp();

	void onValidateInAppFailure(String error);
}
