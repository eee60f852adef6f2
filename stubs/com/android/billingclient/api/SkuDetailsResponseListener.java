package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetailsResponseListener (see BillingClient). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails> skuDetailsList);
}
