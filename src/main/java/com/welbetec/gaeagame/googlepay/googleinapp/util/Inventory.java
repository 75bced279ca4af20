/*
 * Stores the SKU details and owned purchases gathered by one inventory query, each keyed by SKU.
 */
package com.welbetec.gaeagame.googlepay.googleinapp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询到的商品详情与已拥有的购买
 */
public class Inventory {
    /**
     * Both maps are keyed by SKU, so a later entry with the same SKU replaces the earlier one.
     */
    private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public boolean hasDetails(String sku) {
        return skuMap.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        // A new list is returned, so changing it leaves the inventory alone; its order follows the
        // HashMap and is unspecified.
        return new ArrayList<Purchase>(purchaseMap.values());
    }

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
