package cn.norvavio.pdf.pay.commonPay.google.billing.model.info;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One cart line of an order request.
 */
public class CartInfo implements Serializable {
    @JSONField(name = "price")
    private long price;
    @JSONField(name = "quantity")
    private int quantity;
    @JSONField(name = "product_code")
    private String productCode;
    @JSONField(name = "count")
    private int count;

    public CartInfo(long price, int quantity, String productCode, int count) {
        this.price = price;
        this.quantity = quantity;
        this.productCode = productCode;
        this.count = count;
    }

    public long getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getCount() {
        return count;
    }
}
