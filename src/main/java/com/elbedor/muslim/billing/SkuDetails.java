/*
 * Parses one product-details JSON string, keeping the raw text for toString and the productId that
 * Inventory uses as its map key. Malformed JSON makes the constructor throw JSONException.
 */
package com.elbedor.muslim.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String productId;
    private final String json;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.json = jsonSkuDetails;
        JSONObject o = new JSONObject(this.json);
        // A missing productId does not throw, because optString supplies its default value
        // instead.
        productId = o.optString("productId");
        o.optString("type");
        o.optString("price");
        o.optLong("price_amount_micros");
        o.optString("price_currency_code");
        o.optString("title");
        o.optString("description");
    }


    public String getProductId() {
        return productId;
    }


    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
