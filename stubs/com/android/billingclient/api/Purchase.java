// Stand-in for Play Billing's Purchase: made from the purchase's original JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String a, String b) throws JSONException {
        this.a = a;
        this.b = b;
        this.c = new JSONObject(a);
    }

    /** The product ids: the productIds array, or the single productId of an older purchase. */
    public ArrayList<String> a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids == null) {
            if (c.has("productId")) {
                products.add(c.optString("productId"));
            }
            return products;
        }
        for (int i = 0; i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    /** The purchase token. */
    public String b() {
        return c.optString("purchaseToken");
    }
}
