/*
 * Wraps one purchase record under the data key of a BaseResponse. The nested PurchaseRecord maps a
 * mix of camelCase keys (productId, purchaseToken) and lowercase ones (wpsid, payment, date), so
 * renaming a field keeps working only while its @SerializedName key stays the same.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public class PurchaseResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private PurchaseRecord data;

    public PurchaseRecord getData() {
        return data;
    }

    public void setData(PurchaseRecord data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can build it without an enclosing PurchaseResponse instance.
     */
    public static class PurchaseRecord implements SerializableModel {
        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("productId")
        private String productId;

        @Expose
        @SerializedName("payment")
        private String payment;

        /**
         * Held as int, so a missing key reads as 0; nothing here converts it into a date.
         */
        @Expose
        @SerializedName("date")
        private int date;

        /**
         * Exposed through getWpsid and setWpsid, whose casing differs from the field name.
         */
        @Expose
        @SerializedName("wpsid")
        private String wpsId;

        @Expose
        @SerializedName("purchaseToken")
        private String purchaseToken;

        public int getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public String getPayment() {
            return payment;
        }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public String getWpsid() {
            return wpsId;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public void setWpsid(String wpsId) {
            this.wpsId = wpsId;
        }
    }
}
