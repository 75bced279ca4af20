/* Stand-in for the Facebook SDK's app-event constants. */
package com.facebook.appevents;

public class AppEventsConstants {
	public static final String EVENT_NAME_ACTIVATED_APP = "fb_mobile_activate_app";
	public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";
	public static final String EVENT_PARAM_LEVEL = "fb_level";
	public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
	public static final String EVENT_PARAM_REGISTRATION_METHOD = "fb_registration_method";
}
