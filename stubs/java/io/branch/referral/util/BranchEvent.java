/* Stand-in for the Branch SDK's BranchEvent: logEvent keeps the event so a run can see it. */
package io.branch.referral.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BranchEvent {
	/** Every logged event, in order. */
	public static final List<BranchEvent> logged = Collections.synchronizedList(new ArrayList<>());

	public final String name;
	public final Map<String, String> customData = new LinkedHashMap<>();
	public CurrencyType currency;
	public String description;
	public String transactionId;
	public double revenue;

	public BranchEvent(String name) {
		this.name = name;
	}

	public BranchEvent(BRANCH_STANDARD_EVENT event) {
		this(event.name());
	}

	public void addCustomDataProperty(String key, String value) {
		customData.put(key, value);
	}

	public void setCurrency(CurrencyType currency) {
		this.currency = currency;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTransactionID(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setRevenue(double revenue) {
		this.revenue = revenue;
	}

	public void logEvent(Context context) {
		logged.add(this);
	}
}
