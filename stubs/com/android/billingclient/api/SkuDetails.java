// Stand-in for the Play Billing library (billing service): plain, answers unpaid.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    /**
     * Takes the sku itself, unlike Play Billing, which parses JSON.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
