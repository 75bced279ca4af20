/*
 * Stand-in for Google Play's billing service (billing is not rebuilt). It knows the products it is given, owns
 * nothing, and its purchase screen (the BUY_INTENT) is answered by nobody: a purchase is completed only by a test's
 * own call to complete(), and an owned purchase exists only when a test gives one with giveOwned().
 * The start and the tests register it for the bind action with Robolectric's bindService registry.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayBillingService extends IInAppBillingService.Stub {
	public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String ACTION_BUY = "com.android.vending.billing.PURCHASE";

	private final Context context;
	private final Map<String, JSONObject> products = new ConcurrentHashMap<>();
	/** Owned purchases by token (json, then signature). */
	private final Map<String, String[]> owned = new ConcurrentHashMap<>();
	/** Every purchase ever completed, by token. */
	private final Map<String, String> completed = new ConcurrentHashMap<>();
	private volatile Intent lastBuyIntent;

	public PlayBillingService(Context context) {
		this.context = context;
	}

	/** A product the store knows; price in micros of the currency. */
	public PlayBillingService addProduct(String sku, String title, String price, long priceMicros, String currency) {
		try {
			products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("price", price)
					.put("price_amount_micros", priceMicros).put("price_currency_code", currency)
					.put("title", title).put("description", title));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	/** The purchase screen last asked for (extras "sku" and "developerPayload"), or null. */
	public Intent lastBuyIntent() {
		return lastBuyIntent;
	}

	/** A test completes the purchase the screen was asked for: the result data the screen answers RESULT_OK with. */
	public Intent complete(Intent buyIntent) {
		String[] purchase = newPurchase(buyIntent.getStringExtra("sku"), buyIntent.getStringExtra("developerPayload"));
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase[0])
				.putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
	}

	/** A test gives the user an owned, unconsumed purchase. */
	public void giveOwned(String sku, String developerPayload) {
		newPurchase(sku, developerPayload);
	}

	/** The purchase data of a completed purchase, or null: what the pay server checks a report against. */
	public String completedPurchase(String token) {
		return token == null ? null : completed.get(token);
	}

	private String[] newPurchase(String sku, String payload) {
		String token = UUID.randomUUID().toString();
		try {
			String json = new JSONObject().put("orderId", "GPA." + token.substring(0, 8))
					.put("packageName", context.getPackageName()).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", payload == null ? "" : payload).put("purchaseToken", token).toString();
			// Base64 of the data stands in for Play's RSA signature, so a real signature check
			// rejects it.
			String[] purchase = {json, Base64.getEncoder().encodeToString(json.getBytes())};
			owned.put(token, purchase);
			completed.put(token, json);
			return purchase;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku)) {
				details.add(products.get(sku).toString());
			}
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		// An owned, unconsumed sku still gets a buy intent here; Play answers 7 (item already
		// owned).
		if (!products.containsKey(sku)) {
			answer.putInt("RESPONSE_CODE", 4);
			return answer;
		}
		lastBuyIntent = new Intent(ACTION_BUY).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, lastBuyIntent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<>();
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		// type is ignored: a subs query also lists these in-app purchases.
		for (String[] purchase : owned.values()) {
			try {
				items.add(new JSONObject(purchase[0]).getString("productId"));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return purchaseToken != null && owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
