/*
 * Holds one purchase-confirmation entry as a plain serializable bean. The constructor fixes the
 * product type and id, the confirm data, the order id, the user id and the region. The two price
 * fields start null and get a value only through their setters. Callers read every field back
 * through a getter, and each setter overwrites its field.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import java.io.Serializable;

public class ConfirmRecord implements Serializable {
    private String productId;

    private String confirmUrl;

    private String uid;


    private String orderId;

    private String region;

    /**
     * Kept as a String rather than a number, so the amount is never parsed here; it stays null
     * until setPriceAmountMicros is called.
     */
    private String priceAmountMicros;

    private String priceCurrencyCode;

    private int productType;


    /**
     * The confirmData argument is stored as confirmUrl and comes back from getConfirmUrl. The
     * argument order also differs from the field order, with orderId before uid.
     */
    public ConfirmRecord(int productType,
                         String productId,
                         String confirmData,
                         String orderId,
                         String uid,
                         String region) {
        this.productType = productType;
        this.productId = productId;
        this.confirmUrl = confirmData;
        this.orderId = orderId;
        this.uid = uid;
        this.region = region;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getRegion() {
        return region;
    }

    public String getUid() {
        return uid;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
