/* Stand-in for the Facebook SDK's AppEventsLogger: keeps every logged event (name and parameters) for a run to see. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
	/** Every logged event as "name parameters", in order. */
	public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Registers and logs nothing, unlike the SDK, which tracks app activation.
	 */
	public static void activateApp(Application application) {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		logged.add(eventName);
	}

	public void logEvent(String eventName, Bundle parameters) {
		logged.add(eventName + " " + parameters);
	}

	public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
		logged.add("purchase " + amount + " " + currency + " " + parameters);
	}
}
