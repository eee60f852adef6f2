/*
 * Maps an order reply read by Gson: a result code and message, an order id as both a string and a
 * numeric database id, a top-level action, href and method, and a "links" array of PayTmLink
 * entries. The class only stores values and checks nothing, so callers test code and nulls
 * themselves.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderResponse extends JsonModel {
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * int rather than Integer, so a reply without "code" leaves 0, which cannot be told apart from
     * an explicit 0.
     */
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("href")
    private String href;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("method")
    private String method;
    /**
     * Primitive long, so a missing "order_db_id" reads as 0; the string id is the separate key
     * "order_id".
     */
    @Expose
    @SerializedName("order_db_id")
    private long orderDbId;
    @Expose
    @SerializedName("order_id")
    private String orderId;
    /**
     * Null when the reply has no "links" key, while an empty JSON array gives an empty list; the
     * getter and setter pass this same list object, not a copy.
     */
    @Expose
    @SerializedName("links")
    private List<PayTmLink> payTmLinks;

    /**
     * One element of "links"; its Java field is hrefUrl but the JSON key is "href", the same key
     * the outer class binds to href.
     */
    public class PayTmLink extends JsonModel {
        @Expose
        @SerializedName("href")
        private String hrefUrl;
        @Expose
        @SerializedName("method")
        private String method;

        public String getHrefUrl() {
            return this.hrefUrl;
        }

        public String getMethod() {
            return this.method;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }

    public String getAction() {
        return this.action;
    }

    public int getCode() {
        return this.code;
    }

    public String getHref() {
        return this.href;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMethod() {
        return this.method;
    }

    public long getOrderDbId() {
        return this.orderDbId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public List<PayTmLink> getPayTmLinks() {
        return this.payTmLinks;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOrderDbId(long orderDbId) {
        this.orderDbId = orderDbId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTmLinks(List<PayTmLink> payTmLinks) {
        this.payTmLinks = payTmLinks;
    }
}
