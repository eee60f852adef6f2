/*
 * Records a completed payment and round-trips it through JSON: toString writes it with fastjson
 * and fromJson reads it back. No field is annotated, so the keys are the plain property names. The
 * six-argument constructor leaves subscriptionPeriod null, so that field holds a value only after
 * setSubscriptionPeriod.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class PaymentRecord implements Serializable {
    private String orderId;
    private String productId;
    private int productType;
    /**
     * Amount and currency are kept as Strings and never parsed here, so the text given to the
     * constructor is exactly what toString writes out.
     */
    private String amount;
    private String currency;
    private long timeStamp;
    private String subscriptionPeriod;

    public PaymentRecord(String orderId, String productId, int productType, String amount, String currency, long timeStamp) {
        this.orderId = orderId;
        this.productId = productId;
        this.productType = productType;
        this.amount = amount;
        this.currency = currency;
        this.timeStamp = timeStamp;
    }


    /**
     * Used by fromJson, which lets fastjson build an empty instance and then apply the setter for
     * each key it finds.
     */
    public PaymentRecord() {
    }

    /**
     * Keys missing from the JSON leave fields at their defaults: null for the Strings, 0 for
     * productType and timeStamp.
     */
    public static PaymentRecord fromJson(String json) {
        return JSON.parseObject(json,PaymentRecord.class);
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
