/*
 * Holds the descriptive part of a SKU, read from "base_info" in SkuDetailResponse: four strings
 * for category, order name, order period and SKU name, each null when its key is missing.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkuBaseInfo extends JsonModel {
    /**
     * The same four keys appear as flat fields in OrderSkuInfo, so a key renamed here has a twin
     * there.
     */
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("order_name")
    private String orderName;
    @Expose
    @SerializedName("order_period")
    private String orderPeriod;
    @Expose
    @SerializedName("sku_name")
    private String skuName;

    public String getCategory() {
        return this.category;
    }

    public String getOrderName() {
        return this.orderName;
    }

    public String getOrderPeriod() {
        return this.orderPeriod;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderPeriod(String orderPeriod) {
        this.orderPeriod = orderPeriod;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
