/*
 * Holds the purchases and product details collected by a billing query, keyed by SKU and product
 * id. A later entry with the same key replaces the earlier one, and lookups return null for
 * unknown SKUs.
 */
package com.elbedor.muslim.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    Inventory() {
    }


    void addPurchase(Purchase p) {
        purchases.put(p.getSku(), p);
    }

    void addSkuDetails(SkuDetails d) {
        skuDetails.put(d.getProductId(), d);
    }


    /**
     * Keeps only purchases whose item type matches exactly, in the map's iteration order.
     */
    List<String> getAllOwnedSkus(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchases.values()) {
            if (p.getItemType().equals(itemType)) {
                result.add(p.getSku());
            }
        }
        return result;
    }


    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
