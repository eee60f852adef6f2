/*
 * Implements the Google Play side of the billing flow on top of BillingHandler. It owns one
 * BillingClient, registers itself as the purchase listener, and turns Play Billing responses into
 * the result codes reported through the inherited notify methods. A purchase runs through
 * onPurchaseStart, querySkuInfo, launchBillingFlow, onPurchasesUpdated and handlePurchase, and
 * in-app items are consumed later in onConfirmResult. Leftover purchases are listed by
 * onQueryHistoryStart and finished through onConsumeStart and onRetryResult, while onRetryStart
 * only copies SKU details into queryResponse. Each start method first checks that the client
 * exists and is ready, so onInit must have connected before any of them is called.
 */
package cn.norvavio.pdf.pay.google.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.UnconsumedRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.api.ConfirmRequest;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.api.ConfirmResponse;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.api.DeliverResult;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.i.PurchaseRequest;
import cn.norvavio.pdf.pay.google.billing.base.BillingHandler;
import cn.norvavio.pdf.pay.log.PayLogger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so PayManager.createHandler is the shown way to obtain one.
 */
class GooglePayHandler extends BillingHandler implements PurchasesUpdatedListener {

    /**
     * Built lazily in onInit and cleared by release only when it was ready. A null value means
     * onInit has not run, which the start methods report as -2.
     */
    private BillingClient billingClient;

    GooglePayHandler() {

    }

    @Override
    protected void onInit(final Context context) {
        // The client is built once and reused by later onInit calls. The application context keeps
        // the client from holding on to an Activity.
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(context.getApplicationContext());
            builder.setListener(this);
            // Play Billing requires pending purchases to be enabled before build() succeeds. Such
            // purchases later reach handlePurchase with a state other than 1.
            builder.enablePendingPurchases();
            billingClient = builder.build();
        }

        // A client that is already connected reports success at once without reconnecting.
        // Otherwise the outcome arrives asynchronously through the listener below.
        if (!billingClient.isReady()) {
            final BillingClientStateListener listener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Response code 0 is BillingClient OK, and any other setup result is reported
                    // as -5. The setup outcome, success included, is delivered through
                    // notifyError.
                    if (billingResult.getResponseCode() == 0) {
                        notifyError(0, "success");
                    } else {
                        notifyError(-5, "not support google pay in this devices");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // The library can call this after a successful setup when the connection
                    // drops, so a caller may receive -3 after an earlier 0.
                    notifyError(-3, "pay sdk miss google pay connection");
                }
            };
            billingClient.startConnection(listener);
        } else {
            notifyError(0, "success");
        }
    }

    @Override
    protected void onPurchaseStart() {
        // -2 means onInit never built a client, and -3 means the client exists but is not
        // connected. Only a ready client goes on to querySkuInfo, which ends by opening the
        // purchase screen.
        if (billingClient != null) {
            if (billingClient.isReady()) {
                querySkuInfo();
            } else {
                notifyPurchaseResult(-3, "pay sdk miss google pay connection");
            }
        } else {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
        }
    }

    @Override
    protected void onConsumeStart() {
        // Finishes the leftover purchase described by consumeRequest, such as one listed by
        // onQueryHistoryStart. The SKU lookup fills consumeResponse with the price, currency and
        // period before either finishing step runs.
        if (billingClient != null && billingClient.isReady()) {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<String>();
            skuList.add(consumeRequest.getProductId());
            builder.setSkusList(skuList);
            // Product type 1 maps to "inapp" and any other value maps to "subs". onRetryStart and
            // querySkuInfo use the same mapping.
            builder.setType(consumeRequest.getProductType() == 1 ? "inapp" : "subs");

            SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == 0) {
                        if (skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                // Matching ignores case. Each matching entry starts its own
                                // acknowledge or server retry. A non-null list with no match,
                                // empty lists included, ends without any result being notified.
                                if (skuDetails.getSku().equalsIgnoreCase(consumeRequest.getProductId())) {
                                    // The amount is the original price micros written as a decimal
                                    // string, for example 1990000 becomes "1990000".
                                    consumeResponse.setAmount(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                                    consumeResponse.setCurrency(skuDetails.getPriceCurrencyCode());
                                    consumeResponse.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
                                    consumeResponse.setTimeStamp(consumeRequest.getTimeStamp());
                                    // Subscriptions are acknowledged on the device right away with
                                    // the stored token. Every other type goes to the server
                                    // through retryPayInServer; onRetryResult, which reads the
                                    // same consumeRequest, then consumes or acknowledges.
                                    if (consumeRequest.getProductType() == 2) {
                                        AcknowledgePurchaseParams.Builder builderAck = AcknowledgePurchaseParams.newBuilder();
                                        builderAck.setPurchaseToken(consumeRequest.getToken());
                                        AcknowledgePurchaseParams acknowledgePurchaseParams = builderAck.build();
                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                            @Override
                                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                PayLogger.logVerbose("onAcknowledgePurchaseResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                                                if (billingResult.getResponseCode() == 0) {
                                                    notifyConsumeResult(0, "success");
                                                } else {
                                                    notifyConsumeResult(-12, "acknowledge failed");
                                                }
                                            }
                                        });
                                    } else {
                                        // The request takes its currency and amount from
                                        // consumeResponse, so the setters above must run before it
                                        // is built.
                                        PurchaseRequest request = new PurchaseRequest(consumeRequest.getUid(), consumeRequest.getProductId(), packageName,
                                                consumeRequest.getToken(), consumeResponse.getCurrency(), consumeResponse.getAmount(), consumeRequest.getProductType());
                                        retryPayInServer(request);
                                    }
                                }
                            }
                        } else {
                            // -4 is only reported for a null list.
                            notifyConsumeResult(-4, "can't find sku info");
                        }
                    } else {
                        // -1 passes the library's debug message through unchanged.
                        notifyConsumeResult(-1, billingResult.getDebugMessage());
                    }
                }
            };

            billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
        } else {
            notifyConsumeResult(-2, "pay sdk need init google pay connection");
        }
    }

    @Override
    protected void onQueryHistoryStart() {
        PayLogger.logVerbose("queryUnconsumedRecords => start");
        if (billingClient != null && billingClient.isReady()) {
            // queryPurchases returns its result synchronously, so both queries run on a new
            // thread. The list is handed back through the inherited handler rather than by a
            // direct callback.
            Thread blockThread = new Thread() {
                public void run() {
                    ArrayList<UnconsumedRecord> historyList = new ArrayList<>();
                    Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases("inapp");
                    // A null or failed in-app query is skipped and the subscription query still
                    // runs, so the list may hold only one type. Every in-app purchase returned is
                    // listed and tagged with type 1.
                    if (purchaseResult != null && purchaseResult.getBillingResult() != null && purchaseResult.getBillingResult().getResponseCode() == 0) {
                        if (purchaseResult.getPurchasesList() != null) {
                            for (Purchase purchase : purchaseResult.getPurchasesList()) {
                                PayLogger.logVerbose("queryUnconsumedRecords => " + purchase.getOriginalJson());
                                historyList.add(new UnconsumedRecord(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPurchaseTime(), 1));
                            }
                        }
                    }

                    purchaseResult = billingClient.queryPurchases("subs");
                    if (purchaseResult != null && purchaseResult.getBillingResult() != null && purchaseResult.getBillingResult().getResponseCode() == 0) {
                        if (purchaseResult.getPurchasesList() != null) {
                            for (Purchase purchase : purchaseResult.getPurchasesList()) {
                                PayLogger.logVerbose("queryUnconsumedRecords => " + purchase.getOriginalJson());
                                // Subscriptions that are already acknowledged are left out. Only
                                // unacknowledged ones are listed, tagged with type 2.
                                if (!purchase.isAcknowledged()) {
                                    historyList.add(new UnconsumedRecord(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPurchaseTime(), 2));
                                }
                            }
                        }
                    }

                    // The handler receives message what 3 with the list under the key
                    // "historyList". When the handler is null, only a log line is written and no
                    // result reaches the caller.
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("historyList", historyList);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        PayLogger.logVerbose("queryUnconsumedRecords => mHandler is null");
                    }
                }
            };
            blockThread.start();
        } else {
            // A missing or disconnected client is reported with a null list rather than an empty
            // one.
            notifyQueryHistoryResult(-2, "pay sdk need init google pay connection", null);
        }
    }

    @Override
    protected void onRetryStart() {
        PayLogger.logVerbose("querySkuDetail => start");
        // Looks up the product in retryRequest and copies its details into queryResponse. No
        // payment, consume or acknowledge call is made here.
        if (billingClient != null && billingClient.isReady()) {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<String>();
            skuList.add(retryRequest.getProductId());
            builder.setSkusList(skuList);
            builder.setType(retryRequest.getProductType() == 1 ? "inapp" : "subs");

            SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == 0) {
                        boolean findSkuInfo = false;
                        // Only the first entry is used, and its SKU is not compared with the
                        // requested id. A null or empty list leaves findSkuInfo false, which
                        // yields -4.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            queryResponse.setSku(skuDetailsList.get(0).getSku());
                            queryResponse.setType(skuDetailsList.get(0).getType());
                            queryResponse.setPrice(skuDetailsList.get(0).getPrice());
                            queryResponse.setPriceAmountMicros(skuDetailsList.get(0).getPriceAmountMicros());
                            queryResponse.setPriceCurrencyCode(skuDetailsList.get(0).getPriceCurrencyCode());
                            queryResponse.setOriginalPrice(skuDetailsList.get(0).getOriginalPrice());
                            queryResponse.setOriginalPriceAmountMicros(skuDetailsList.get(0).getOriginalPriceAmountMicros());
                            queryResponse.setTitle(skuDetailsList.get(0).getTitle());
                            queryResponse.setDescription(skuDetailsList.get(0).getDescription());
                            queryResponse.setSubscriptionPeriod(skuDetailsList.get(0).getSubscriptionPeriod());
                            queryResponse.setFreeTrialPeriod(skuDetailsList.get(0).getFreeTrialPeriod());
                            queryResponse.setIntroductoryPrice(skuDetailsList.get(0).getIntroductoryPrice());
                            queryResponse.setIntroductoryPriceAmountMicros(skuDetailsList.get(0).getIntroductoryPriceAmountMicros());
                            queryResponse.setIntroductoryPricePeriod(skuDetailsList.get(0).getIntroductoryPricePeriod());
                            queryResponse.setIntroductoryPriceCycles(skuDetailsList.get(0).getIntroductoryPriceCycles());
                            findSkuInfo = true;
                            queryResponse.setIconUrl(skuDetailsList.get(0).getIconUrl());
                            // The verbose log serializes the whole returned list with fastjson,
                            // not only the entry that was copied.
                            PayLogger.logVerbose("querySkuDetail => " + com.alibaba.fastjson.JSON.toJSONString(skuDetailsList));
                            notifyRetryResult(0, "success");
                        }

                        if (!findSkuInfo) {
                            notifyRetryResult(-4, "can't find sku info");
                        }
                    } else {
                        // A failed query passes the library's debug message with code -1.
                        notifyRetryResult(-1, billingResult.getDebugMessage());
                    }
                }
            };

            billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
        } else {
            notifyRetryResult(-2, "pay sdk need init google pay connection");
        }
    }

    @Override
    protected void onConfirmResult(ConfirmResponse confirmResponse) {
        // Server code 0 lets the purchase be finished on the device with the token taken from
        // confirmResponse. Type 1 is consumed and type 2 is acknowledged. A type outside 1 and 2
        // starts neither call and notifies nothing.
        if (confirmResponse.getCode() == 0) {
            if (billingClient != null && billingClient.isReady()) {
                // Consuming an in-app item lets the same product be bought again.
                if (purchaseRequest.getProductType() == 1) {
                    ConsumeParams.Builder builderConsume = ConsumeParams.newBuilder();
                    final String token = confirmResponse.getToken();
                    builderConsume.setPurchaseToken(token);
                    ConsumeParams consumeParams =
                            builderConsume.build();

                    ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            PayLogger.logVerbose("onConsumeResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                            PayLogger.logVerbose("onConsumeResponse => purchaseToken:" + purchaseToken);

                            if (billingResult.getResponseCode() == 0) {
                                notifyPurchaseResult(0, "success");
                            } else {
                                notifyPurchaseResult(-12, "consume failed");
                            }
                        }
                    };
                    billingClient.consumeAsync(consumeParams, onConsumeListener);
                } else if (purchaseRequest.getProductType() == 2) {
                    AcknowledgePurchaseParams.Builder builderAck = AcknowledgePurchaseParams.newBuilder();
                    final String token = confirmResponse.getToken();
                    builderAck.setPurchaseToken(token);
                    AcknowledgePurchaseParams acknowledgePurchaseParams = builderAck.build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            PayLogger.logVerbose("onAcknowledgePurchaseResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                            if (billingResult.getResponseCode() == 0) {
                                notifyPurchaseResult(0, "success");
                            } else {
                                notifyPurchaseResult(-12, "acknowledge failed");
                            }
                        }
                    });
                }
            } else {
                // A missing or disconnected client at this stage is reported as -12, the same code
                // as a failed consume.
                notifyPurchaseResult(-12, "consume failed");
            }
        } else if (confirmResponse.getCode() == -13) {
            notifyPurchaseResult(-10, "deliver failed");
        } else {
            notifyPurchaseResult(-11, confirmResponse.getMsg());
        }
    }

    @Override
    protected void onRetryResult(DeliverResult deliverResult) {
        // Codes 0 and 128 both count as delivered and lead to a consume or an acknowledge. The
        // product type here comes from consumeRequest, not purchaseRequest, and results go to
        // notifyConsumeResult. -13 becomes -10, and any other code becomes -11 with the server
        // message.
        if (deliverResult.getCode() == 0 || deliverResult.getCode() == 128) {
            if (billingClient != null && billingClient.isReady()) {
                if (consumeRequest.getProductType() == 1) {
                    ConsumeParams.Builder builderConsume = ConsumeParams.newBuilder();
                    final String token = deliverResult.getToken();
                    builderConsume.setPurchaseToken(token);
                    ConsumeParams consumeParams =
                            builderConsume.build();

                    ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            PayLogger.logVerbose("processRetry onConsumeResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                            PayLogger.logVerbose("processRetry onConsumeResponse => purchaseToken:" + purchaseToken);

                            if (billingResult.getResponseCode() == 0) {
                                notifyConsumeResult(0, "success");
                            } else {
                                notifyConsumeResult(-12, "consume failed");
                            }
                        }
                    };
                    billingClient.consumeAsync(consumeParams, onConsumeListener);
                } else if (consumeRequest.getProductType() == 2) {
                    AcknowledgePurchaseParams.Builder builderAck = AcknowledgePurchaseParams.newBuilder();
                    final String token = deliverResult.getToken();
                    builderAck.setPurchaseToken(token);
                    AcknowledgePurchaseParams acknowledgePurchaseParams = builderAck.build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            PayLogger.logVerbose("onAcknowledgePurchaseResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                            if (billingResult.getResponseCode() == 0) {
                                notifyConsumeResult(0, "success");
                            } else {
                                notifyConsumeResult(-12, "acknowledge failed");
                            }
                        }
                    });
                }
            } else {
                // A missing or disconnected client is reported with the same -12 code as a failed
                // consume.
                notifyConsumeResult(-12, "consume failed");
            }
        } else if (deliverResult.getCode() == -13) {
            notifyConsumeResult(-10, "deliver failed");
        } else {
            notifyConsumeResult(-11, deliverResult.getMsg());
        }
    }

    @Override
    public boolean isAvailable() {
        // Uses the same readiness condition that guards each start method.
        return billingClient != null && billingClient.isReady();
    }

    @Override
    public void release() {
        // The base class is released first, before the client connection is closed.
        super.release();
        // The connection is closed and the field cleared only for a ready client. A client that is
        // not ready stays set, so a later onInit reuses it and calls startConnection again.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PayLogger.logVerbose("onPurchasesUpdated => " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage()
                + ", purchases size= " + (purchases == null ? 0 : purchases.size()));
        // Results are reported against the current purchaseRequest, so an update that arrives
        // while no request is set is only logged.
        if (purchaseRequest != null) {
            if (billingResult.getResponseCode() == 0) {
                // An OK response with a null purchase list notifies nothing.
                if (purchases != null) {
                    // Each purchase is handled on its own, so several purchases can each notify a
                    // result.
                    for (Purchase purchase : purchases) {
                        PayLogger.logVerbose("onPurchasesUpdated => purchase : " + purchase.getOriginalJson());
                        handlePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == 1) {
                notifyPurchaseResult(-6, "user canceled purchase");
            } else if (billingResult.getResponseCode() == 7) {
                if (purchaseRequest.getProductType() == 2) {
                    notifyPurchaseResult(-8, "user had sub this product");
                } else if (purchaseRequest.getProductType() == 1) {
                    notifyPurchaseResult(-7, "user had purchase this product");
                }
            } else {
                notifyPurchaseResult(-9, "user purchase failed");
            }
        } else {
            PayLogger.logError("onPurchasesUpdated => purchaseRequest is null");
        }

    }

    /**
     * Requires a ready client and a set purchaseRequest; onPurchaseStart checks the client before
     * calling this.
     */
    private void querySkuInfo() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(purchaseRequest.getProductId());
        builder.setSkusList(skuList);
        builder.setType(purchaseRequest.getProductType() == 1 ? "inapp" : "subs");

        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == 0) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            // Each matching entry, compared without case, launches its own billing
                            // flow. A non-empty list with no match ends without a notification.
                            if (skuDetails.getSku().equalsIgnoreCase(purchaseRequest.getProductId())) {
                                // purchaseResponse keeps the original price, while purchaseRequest
                                // keeps the current price. For example, an original price of
                                // 4990000 and a current price of 2990000 store "4990000" in
                                // purchaseResponse and "2990000" in purchaseRequest.
                                purchaseResponse.setAmount(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                                purchaseResponse.setCurrency(skuDetails.getPriceCurrencyCode());
                                purchaseResponse.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
                                purchaseRequest.setPriceAmountMicros(String.valueOf(skuDetails.getPriceAmountMicros()));
                                purchaseRequest.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());

                                launchBillingFlow(skuDetails);
                            }
                        }
                    } else {
                        notifyPurchaseResult(-4, "can't find sku info");
                    }
                } else {
                    notifyPurchaseResult(-1, billingResult.getDebugMessage());
                }
            }
        };

        billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
    }

    /**
     * Opens the Play purchase screen on the inherited activity and passes the order id as the
     * account id. A non-zero immediate result is reported as -1. On success, the final outcome
     * arrives later in onPurchasesUpdated.
     */
    private void launchBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        builder.setAccountId(purchaseRequest.getOrderId());
        BillingFlowParams flowParams = builder.build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
        if (responseCode.getResponseCode() != 0) {
            notifyPurchaseResult(-1, responseCode.getDebugMessage());
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Purchase state 1 is PURCHASED. Any other state, such as pending, is reported as -9.
        if (purchase.getPurchaseState() == 1) {
            // Subscriptions are acknowledged directly on the device without a server confirmation.
            if (purchaseRequest.getProductType() == 2) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        PayLogger.logVerbose("onAcknowledgePurchaseResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == 0) {
                            notifyPurchaseResult(0, "success");
                        } else {
                            notifyPurchaseResult(-12, "acknowledge failed");
                        }
                    }
                });
            } else {
                // In-app purchases are sent to the confirm URL with the order id, the token, and
                // the amount and currency stored by querySkuInfo. The purchase time is stored on
                // purchaseResponse before the call. Consumption waits for onConfirmResult.
                String url = purchaseRequest.getConfirmUrl();
                ConfirmRequest confirmRequest = new ConfirmRequest(purchaseRequest.getOrderId(), purchase.getPurchaseToken(),
                        purchaseResponse.getAmount(), purchaseResponse.getCurrency());
                purchaseResponse.setTimeStamp(purchase.getPurchaseTime());
                confirmPayInServer(url, confirmRequest);
            }
        } else {
            notifyPurchaseResult(-9, "user purchase failed");
        }
    }
}
