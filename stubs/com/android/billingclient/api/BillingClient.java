// Stand-in for the Play Billing library (billing service): plain, answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once and lists every requested sku. A billing flow answers unpaid unless a test
 * has called {@link #setPaysForTest}; then it delivers one purchased, unacknowledged purchase.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static boolean pays;
    private static final List<String> acknowledged = new ArrayList<>();

    /** Only a test's own call makes the store pay. */
    public static void setPaysForTest(boolean pay) {
        pays = pay;
        acknowledged.clear();
    }

    /** Purchase tokens the app has acknowledged. */
    public static List<String> acknowledgedTokens() {
        return Collections.unmodifiableList(acknowledged);
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers OK at once on the caller's thread, unlike Play Billing, which binds to its
        // service and answers later.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku));
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!pays) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            return new BillingResult(BillingResponseCode.USER_CANCELED);
        }
        String sku = params.getSkuDetails().getSku();
        Purchase purchase = new Purchase("token-" + sku + "-" + System.nanoTime());
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                Collections.singletonList(purchase));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        // Accepts any token, unlike Play Billing, which asks the service.
        acknowledged.add(params.getPurchaseToken());
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with a null listener or without enablePendingPurchases, unlike Play Billing,
         * whose build throws then.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
