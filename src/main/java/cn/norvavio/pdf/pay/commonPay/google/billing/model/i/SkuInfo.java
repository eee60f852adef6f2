/*
 * Serializable description of an SKU: its id, its name, its count and its integer product type.
 * The @JSONField names map these to "sku_id", "sku_name", "sku_count" and "sku_type", and toString
 * emits that JSON form.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model.i;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SkuInfo implements Serializable {
    @JSONField(name = "sku_count")
    private int skuCount;    // SKU 数量
    @JSONField(name = "sku_id")
    private long skuId;
    @JSONField(name = "sku_name")
    private String skuName;
    @JSONField(name = "sku_type")
    private int skuType; // SKU 产品类型

    /**
     * Creates an empty instance (id 0, count 0, type 0, name null) for the setters to fill, as
     * bean-style JSON parsing expects.
     */
    public SkuInfo() {
    }

    public int getSkuCount() {
        return this.skuCount;
    }

    public long getSkuId() {
        return this.skuId;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public int getSkuType() {
        return this.skuType;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * The argument order is id, type, name, count, not the field order; type and count are both
     * ints, so swapped values compile.
     */
    public SkuInfo(long skuId, int skuType, String skuName, int skuCount) {
        this.skuId = skuId;
        this.skuType = skuType;
        this.skuName = skuName;
        this.skuCount = skuCount;
    }
}
