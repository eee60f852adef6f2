/*
 * Plain serializable holder for one purchase, made of the user id, the product id and type, the
 * purchase token and a timestamp. The constructor sets all five fields, and the getters and
 * setters read and overwrite them without any checks.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import java.io.Serializable;

public class PurchaseRecord implements Serializable {
    private String uid;
    private String productId;
    private int productType;
    private String token;
    private long timeStamp;

    /**
     * There is no no-arg constructor, so every instance created in code must supply all five
     * values at once.
     */
    public PurchaseRecord(String uid, String productId, int productType, String token, long timeStamp) {
        this.uid = uid;
        this.productId = productId;
        this.productType = productType;
        this.token = token;
        this.timeStamp = timeStamp;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
