/*
 * Parses one Play purchase record from JSON into fields, keeping the raw JSON and its signature
 * alongside.
 */
package com.welbetec.gaeagame.googlepay.googleinapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 返回的一笔购买
 */
public class Purchase {
    private final String itemType;
    private String orderId;
    private final String packageName;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private String developerPayload;
    private final String token;
    private String originalJson;
    private final String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        // The JSON text is stored as received, separately from the parsed fields.
        this.originalJson = jsonPurchaseInfo;
        // Text that is not valid JSON throws JSONException. Missing keys do not throw: the opt
        // getters give an empty string for text and 0 for numbers.
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        orderId = json.optString("orderId");
        packageName = json.optString("packageName");
        // The productId key becomes the SKU that Inventory uses as its key.
        sku = json.optString("productId");
        purchaseTime = json.optLong("purchaseTime");
        purchaseState = json.optInt("purchaseState");
        developerPayload = json.optString("developerPayload");
        // The token key is read first and purchaseToken is the fallback, so {"purchaseToken":"t"}
        // gives "t". With neither key the token is empty.
        token = json.optString("token", json.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Only orderId, developerPayload and originalJson can change after construction.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * Setting new JSON does not re-parse it, so the other fields keep the values they were built
     * with.
     */
    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
