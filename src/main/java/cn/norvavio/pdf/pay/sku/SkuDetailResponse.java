/*
 * Maps one SKU detail reply and is the root that links the other models: "price_infos" goes into
 * SkuPriceResponse, "payment_infos" into PaymentInfoResponse and "base_info" into SkuBaseInfo,
 * beside flat sku_id, sku_type and client_app_id strings. A reader walks down through the getters,
 * as in getPayTmSkuPriceResponse().getINRPayTmSkuPrice().getAmount(), and each step is null if its
 * key is missing.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkuDetailResponse extends JsonModel {
    @Expose
    @SerializedName("client_app_id")
    private String clientAppId;
    /**
     * The field name starts with a capital letter; its accessors are getPayTmSkuPriceResponse and
     * setPayTmSkuPriceResponse, and the JSON key stays "price_infos".
     */
    @Expose
    @SerializedName("price_infos")
    private SkuPriceResponse PayTmSkuPriceResponse;
    @Expose
    @SerializedName("payment_infos")
    private PaymentInfoResponse paymentInfoResponse;
    @Expose
    @SerializedName("base_info")
    private SkuBaseInfo skuBaseInfo;
    @Expose
    @SerializedName("sku_id")
    private String skuId;
    @Expose
    @SerializedName("sku_type")
    private String skuType;

    public String getClientAppId() {
        return this.clientAppId;
    }

    public SkuPriceResponse getPayTmSkuPriceResponse() {
        return this.PayTmSkuPriceResponse;
    }

    public PaymentInfoResponse getPaymentInfoResponse() {
        return this.paymentInfoResponse;
    }

    public SkuBaseInfo getSkuBaseInfo() {
        return this.skuBaseInfo;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getSkuType() {
        return this.skuType;
    }

    public void setClientAppId(String clientAppId) {
        this.clientAppId = clientAppId;
    }

    public void setPayTmSkuPriceResponse(SkuPriceResponse PayTmSkuPriceResponse) {
        this.PayTmSkuPriceResponse = PayTmSkuPriceResponse;
    }

    public void setPaymentInfoResponse(PaymentInfoResponse paymentInfoResponse) {
        this.paymentInfoResponse = paymentInfoResponse;
    }

    public void setSkuBaseInfo(SkuBaseInfo skuBaseInfo) {
        this.skuBaseInfo = skuBaseInfo;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }
}
