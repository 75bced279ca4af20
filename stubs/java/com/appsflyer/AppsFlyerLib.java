/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (attribution/ad tracking is not rebuilt): it only keeps what it is
 * given, so a run can see it. The members with obfuscated names are the ones AppsFlyerLibClosure3/4/5 call; they
 * do nothing here.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
	static AppsFlyerConversionListener ˏॱ;

	/** Every tracked event as "name" followed by its values, in order. */
	public final List<String> trackedEvents = Collections.synchronizedList(new ArrayList<>());
	public String devKey;
	public String customerUserId;

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	public void setCollectIMEI(boolean collect) {
	}

	public void setAndroidIdData(String androidId) {
	}

	public void setCustomerUserId(String id) {
		customerUserId = id;
	}

	public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
		devKey = key;
		ˏॱ = listener;
		return this;
	}

	public void startTracking(Application application) {
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> values) {
		trackedEvents.add(eventName + " " + values);
	}

	public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
	}

	/**
	 * Nothing is validated, so the validator listener is never called, unlike the SDK, which
	 * reports the outcome to it.
	 */
	public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
			String price, String currency, HashMap<String, String> additionalParameters) {
		trackedEvents.add("validateAndTrackInAppPurchase " + purchaseData + " " + price + " " + currency);
	}

	static void access$3400(Map<String, String> data) {
	}

	static void access$4700(Context context, String key, String value) {
	}

	static SharedPreferences ˏ(Context context) {
		return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
	}

	static int ॱ(SharedPreferences preferences) {
		return preferences.getInt("appsFlyerCount", 0);
	}

	void ˋ() {
	}

	void ॱ(Context context, String eventName, Map<String, Object> values) {
	}
}
