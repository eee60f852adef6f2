/*
 * Describes one purchasable SKU as sent by the server: its ids and name, a set of discount_*
 * values, free days, the allowed pay ways as a single string, a display position and a type.
 * SkuListResponse wraps a list of them under data, and PaymentInfo holds one. Fields are public
 * and also have getters and setters, so code may read and write them either way.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;
import java.util.List;

public class SkuInfo implements SerializableModel {

    /**
     * The three discount_* fields parallel sku_id, sku_name and wps_sku_id, and each reads null
     * when its key is absent.
     */
    @Expose
    @SerializedName("discount_sku_id")
    public String discountSkuId;

    @Expose
    @SerializedName("discount_sku_name")
    public String discountSkuName;

    @Expose
    @SerializedName("discount_wps_sku_id")
    public String discountWpsSkuId;

    /**
     * Primitive int, so a missing free_days reads as 0, the same as an explicit zero.
     */
    @Expose
    @SerializedName("free_days")
    public int freeDays;

    /**
     * Kept as one string under pay_ways; nothing here splits it into separate pay ways, and its
     * accessors keep the underscore in their names.
     */
    @Expose
    @SerializedName("pay_ways")
    public String pay_ways;

    @Expose
    @SerializedName("show_location")
    public int showLocation;

    @Expose
    @SerializedName("sku_id")
    public String skuId;

    @Expose
    @SerializedName("sku_name")
    public String skuName;

    @Expose
    @SerializedName("sku_type")
    public String skuType;

    @Expose
    @SerializedName("wps_sku_id")
    public String wpsSkuId;

    public String getDiscountSkuId() {
        return discountSkuId;
    }

    public String getDiscountSkuName() {
        return discountSkuName;
    }

    public String getDiscountWpsSkuId() {
        return discountWpsSkuId;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public String getPay_ways() {
        return pay_ways;
    }

    public int getShowLocation() {
        return showLocation;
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

    public void setDiscountSkuId(String discountSkuId) {
        this.discountSkuId = discountSkuId;
    }

    public void setDiscountSkuName(String discountSkuName) {
        this.discountSkuName = discountSkuName;
    }

    public void setDiscountWpsSkuId(String discountWpsSkuId) {
        this.discountWpsSkuId = discountWpsSkuId;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public void setPay_ways(String pay_ways) {
        this.pay_ways = pay_ways;
    }

    public void setShowLocation(int showLocation) {
        this.showLocation = showLocation;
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

    /**
     * Envelope whose data key holds the SKU list; getData returns null if the key is missing.
     */
    public static class SkuListResponse extends BaseResponse {

        @Expose
        @SerializedName("data")
        private List<SkuInfo> data;

        public List<SkuInfo> getData() {
            return data;
        }

        public void setData(List<SkuInfo> data) {
            this.data = data;
        }

    }

}
