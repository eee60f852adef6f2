/*
 * Carries three tracking identifiers that Gson maps from snake_case keys, one of them the
 * AppsFlyer id, and implements java.io.Serializable so it can be written with standard Java
 * serialization.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaymentTrackingIds implements Serializable {

    @Expose
    @SerializedName("appsflyer_id")
    private String appsFlyerId;

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    @Expose
    @SerializedName("one_time_pay_vip_id")
    private String oneTimePayVipId;

    public String getOneTimePayVipId() {
        return oneTimePayVipId;
    }

    /**
     * Uses the same third_sku_name key as OrderInfo's thirdSkuName, and like every field here
     * reads null when its key is absent.
     */
    @Expose
    @SerializedName("third_sku_name")
    private String thirdSkuName;

    public String getThirdSkuName() {
        return thirdSkuName;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
    }

    public void setOneTimePayVipId(String oneTimePayVipId) {
        this.oneTimePayVipId = oneTimePayVipId;
    }

    public void setThirdSkuName(String thirdSkuName) {
        this.thirdSkuName = thirdSkuName;
    }
}
