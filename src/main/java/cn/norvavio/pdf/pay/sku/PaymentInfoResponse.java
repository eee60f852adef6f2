/*
 * Maps the "payment_infos" part of a SKU detail reply, and only its "PAY_TM" key is bound, so Gson
 * skips any other key in that object. The nested PayTmPaymentMethod holds that method's display
 * data: the pay way name, two icon strings, a product id, a refer name, and a first-cycle price
 * with its own currency and symbol. Both levels are plain holders with getters and setters.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInfoResponse extends JsonModel {
    /**
     * Null when "PAY_TM" is missing; getPayTmResponse() here returns this object, while the inner
     * class's getPayTmResponse() returns the "pay_way" string.
     */
    @Expose
    @SerializedName("PAY_TM")
    private PayTmPaymentMethod payTmResponse;

    public class PayTmPaymentMethod extends JsonModel {
        @Expose
        @SerializedName("android_pay_way_icon")
        private String androidPayWayIcon;
        @Expose
        @SerializedName("first_cycle_currency")
        private String firstCycleCurrency;
        /**
         * int, so a missing "first_cycle_price" reads as 0 and a zero here does not show whether a
         * price was sent.
         */
        @Expose
        @SerializedName("first_cycle_price")
        private int firstCyclePrice;
        @Expose
        @SerializedName("first_cycle_symbol")
        private String firstCycleSymbol;
        @Expose
        @SerializedName("pay_way")
        private String payTmResponse;
        @Expose
        @SerializedName("pay_way_icon")
        private String payWayIcon;
        @Expose
        @SerializedName("product_id")
        private String productId;
        @Expose
        @SerializedName("refer_name")
        private String referName;

        public String getAndroidPayWayIcon() {
            return this.androidPayWayIcon;
        }

        public String getFirstCycleCurrency() {
            return this.firstCycleCurrency;
        }

        public int getFirstCyclePrice() {
            return this.firstCyclePrice;
        }

        public String getFirstCycleSymbol() {
            return this.firstCycleSymbol;
        }

        public String getPayTmResponse() {
            return this.payTmResponse;
        }

        public String getPayWayIcon() {
            return this.payWayIcon;
        }

        public String getProductId() {
            return this.productId;
        }

        public String getReferName() {
            return this.referName;
        }

        public void setAndroidPayWayIcon(String androidPayWayIcon) {
            this.androidPayWayIcon = androidPayWayIcon;
        }

        public void setFirstCycleCurrency(String firstCycleCurrency) {
            this.firstCycleCurrency = firstCycleCurrency;
        }

        public void setFirstCyclePrice(int firstCyclePrice) {
            this.firstCyclePrice = firstCyclePrice;
        }

        public void setFirstCycleSymbol(String firstCycleSymbol) {
            this.firstCycleSymbol = firstCycleSymbol;
        }

        public void setPayTmResponse(String payTmResponse) {
            this.payTmResponse = payTmResponse;
        }

        public void setPayWayIcon(String payWayIcon) {
            this.payWayIcon = payWayIcon;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }
    }

    public PayTmPaymentMethod getPayTmResponse() {
        return this.payTmResponse;
    }

    public void setPayTmResponse(PayTmPaymentMethod payTmResponse) {
        this.payTmResponse = payTmResponse;
    }
}
