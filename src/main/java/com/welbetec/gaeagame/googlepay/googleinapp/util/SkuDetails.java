/*
 * Holds one product entry from Google Play, both as parsed fields and as the raw JSON it came
 * from. The constructor parses the text once and copies each value out. The getters only return
 * those copies, and toString prints the item type with the raw text.
 */
package com.welbetec.gaeagame.googlepay.googleinapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 返回的商品详情
 */
public class SkuDetails {
    private final String itemType;
    private final String json;
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmount;
    private final String currency;
    private final String title;
    private final String description;

    /**
     * Throws JSONException when the text is not a JSON object. Missing keys do not throw:
     * optString yields an empty string and optLong yields 0, so an absent price_amount_micros
     * reads as a price of zero.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        // The amount is in micro-units of the currency, so 990000 with USD means 0.99 dollars.
        priceAmount = o.optLong("price_amount_micros");
        currency = o.optString("price_currency_code");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmount() {
        return priceAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + itemType + "):" + json;
    }
}
