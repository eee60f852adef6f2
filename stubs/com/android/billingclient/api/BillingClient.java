package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClient (the library cannot be had). It connects and
 * then answers as a store where nothing was ever bought: no SKU details, no purchases, and a
 * purchase flow that is unavailable. Answers arrive on the main looper, as the real client's do.
 * Only a test's own call to {@link #addPurchase} changes what it reports.
 */
public class BillingClient {
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: makes later queryPurchases calls of that type report this purchase. */
    public static void addPurchase(Purchase purchase) {
        synchronized (PURCHASES) {
            PURCHASES.add(purchase);
        }
    }

    /** Test hook: forgets every purchase added by a test. */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(0, ""),
                Collections.<SkuDetails>emptyList()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (PURCHASES) {
            for (Purchase purchase : PURCHASES) {
                if (skuType.equals(purchase.getType())) {
                    list.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(0, ""), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(3, "Google Play billing is not available (stand-in)");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener responseListener) {
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(8, "item not owned")));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        handler.post(() -> responseListener.onConsumeResponse(new BillingResult(8, "item not owned"),
                params.getPurchaseToken()));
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

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
