/*
 * Reads productId and purchaseState from the store's purchase JSON and keeps the item type exactly
 * as the caller passes it.
 */
package com.elbedor.muslim.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: the JSON purchase data of an item of type "inapp" or
 * "subs". purchaseState 0 means purchased.
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final int purchaseState;

    /**
     * Throws JSONException only when the text is not a JSON object. Absent fields read as "" and
     * 0, so a purchase with no purchaseState counts as purchased.
     */
    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        purchaseState = o.optInt("purchaseState");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public boolean isPurchased() {
        return purchaseState == 0;
    }
}
