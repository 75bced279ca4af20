/* Stand-in for the AppsFlyer SDK's event-name constants. */
package com.appsflyer;

public class AFInAppEventType {
	public static final String LOGIN = "af_login";
	public static final String PURCHASE = "af_purchase";
	public static final String COMPLETE_REGISTRATION = "af_complete_registration";
}
