package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paytm SKU reply: code and msg carry the status, "data" the SKU details.
 */
public class PayTmPayResponse extends JsonModel {
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("data")
    private SkuDetailResponse payTmSkuInfoResponse;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SkuDetailResponse getPayTmSkuInfoResponse() {
        return payTmSkuInfoResponse;
    }
}
