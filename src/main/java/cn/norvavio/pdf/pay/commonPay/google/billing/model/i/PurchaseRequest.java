/*
 * Serializable carrier for a purchase record: user id, product id, package name, token, currency,
 * amount and an integer product type. The @JSONField names map each field to a snake_case JSON key
 * such as "package_name" or "product_id", and toString emits that JSON form.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model.i;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PurchaseRequest implements Serializable {
    /**
     * The amount is a String, so whatever text the caller supplies is carried as is, with no
     * numeric parsing or rounding.
     */
    @JSONField(name = "amount")
    private String amount;
    @JSONField(name = "currency")
    private String currency;
    @JSONField(name = "package_name")
    private String packageName;
    @JSONField(name = "product_id")
    private String productId;
    @JSONField(name = "product_type")
    private int productType;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "uid")
    private String uid;

    /**
     * The argument order (uid, productId, packageName, token, currency, amount, productType)
     * differs from the field order. Six of the arguments are Strings, so the compiler will not
     * catch two of them passed in swapped places.
     */
    public PurchaseRequest(String uid, String productId, String packageName, String token, String currency,
            String amount, int productType) {
        this.uid = uid;
        this.productId = productId;
        this.packageName = packageName;
        this.token = token;
        this.currency = currency;
        this.amount = amount;
        this.productType = productType;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getProductType() {
        return this.productType;
    }

    public String getToken() {
        return this.token;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        return JSON.toJSONString(this);
    }
}
