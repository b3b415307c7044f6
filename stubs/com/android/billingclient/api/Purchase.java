// Stand-in for the Play Billing library (billing service): plain, answers unpaid.
package com.android.billingclient.api;

public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String token;

    Purchase(String token) {
        this.token = token;
    }

    public int getPurchaseState() {
        // Always PURCHASED, unlike Play Billing, which reads the state from the purchase data.
        return PurchaseState.PURCHASED;
    }

    /** A new purchase: the app must acknowledge it. */
    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return token;
    }
}
