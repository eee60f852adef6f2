/*
 * Serializable SKU record mapped to snake_case JSON keys through Gson annotations. SkuListLoader
 * fills it through the setters, making one regular and one discount item per source entry.
 */
package cn.norvavio.pdf.pay.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkuItem implements Serializable {
    @SerializedName("sku_id")
    private String skuId;

    @SerializedName("sku_name")
    private String skuName;
    @SerializedName("sku_type")
    private String skuType;
    @SerializedName("wps_sku_id")
    private String wpsSkuId;
    /**
     * True only on the second item that SkuListLoader creates for each source entry.
     */
    @SerializedName("is_discount")
    private boolean isDiscount;

    /**
     * Stays 0 when the JSON has no free_days key and the setter is never called.
     */
    @SerializedName("free_days")
    private int freeDays;

    /**
     * Kept as the raw string copied from the source entry's pay_ways, with no parsing here.
     */
    @SerializedName("pay_ways")
    private String payWays;

    public int getFreeDays() {
        return freeDays;
    }

    public String getPayWays() {
        return payWays;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getWpsSkuId() {
        return wpsSkuId;
    }

    public boolean isDiscount() {
        return isDiscount;
    }


    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public void setPayWays(String payWays) {
        this.payWays = payWays;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public void setWpsSkuId(String wpsSkuId) {
        this.wpsSkuId = wpsSkuId;
    }
}
