// Stand-in for the Play Billing library (billing service): plain, answers unpaid.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private final String token;

    private AcknowledgePurchaseParams(String token) {
        this.token = token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return token;
    }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            // A null token builds here, unlike Play Billing, which throws.
            return new AcknowledgePurchaseParams(token);
        }
    }
}
