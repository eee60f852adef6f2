/*
 * Holds one purchase order as read from JSON: Gson fills the annotated fields by their snake_case
 * keys, and OrderResponse wraps a list of these under "data". Most accessors return fields
 * unchanged, but getPayTm turns the stored seconds into a formatted date string, so it is not the
 * inverse of setPayTm. The cart list is kept apart from the raw cart_info string, and nothing here
 * derives one from the other.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;
import cn.norvavio.pdf.share.util.DateUtil;
import java.util.Date;
import java.util.List;

public class OrderInfo implements SerializableModel {

    @Expose
    @SerializedName("create_tm")
    public int createTm;

    @Expose
    @SerializedName("order_id")
    public String orderId;

    @Expose
    @SerializedName("order_type")
    public int orderType;

    @Expose
    @SerializedName("pay_tm")
    public int payTm;

    @Expose
    @SerializedName("show_pay_price")
    public String showPayPrice;

    @Expose
    @SerializedName("sku_free")
    public int skuFree;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("update_tm")
    public int updateTm;

    @Expose
    @SerializedName("cart_info")
    public String cartInfoString;

    /**
     * Private, unlike the other mapped fields, so outside code reaches it only through its getter
     * and setter.
     */
    @Expose
    @SerializedName("third_sku_name")
    private String thirdSkuName;

    public List<CartItem> mCartInfoList;

    public class CartItem {

    }

    public List<CartItem> getCartInfoList() {
        return mCartInfoList;
    }

    public String getCartInfoString() {
        return cartInfoString;
    }

    public int getCreateTm() {
        return createTm;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    // payTm is in seconds; converted to milliseconds for formatting
    public String getPayTm() {
        // Long.valueOf widens to long before the multiply, so a value such as 3,000,000 seconds
        // gives 3,000,000,000 ms instead of overflowing int.
        return DateUtil.formatDate(new Date(Long.valueOf(payTm) * 1000));
    }

    public String getShowPayPrice() {
        return showPayPrice;
    }

    public int getSkuFree() {
        return skuFree;
    }

    public String getStatus() {
        return status;
    }

    public String getThirdSkuName() {
        return thirdSkuName;
    }

    public int getUpdateTm() {
        return updateTm;
    }

    public void setCartInfoList(List<CartItem> cartInfoList) {
        mCartInfoList = cartInfoList;
    }

    public void setCartInfoString(String cartInfoString) {
        this.cartInfoString = cartInfoString;
    }

    public void setCreateTm(int createTm) {
        this.createTm = createTm;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayTm(int payTm) {
        this.payTm = payTm;
    }

    public void setShowPayPrice(String showPayPrice) {
        this.showPayPrice = showPayPrice;
    }

    public void setSkuFree(int skuFree) {
        this.skuFree = skuFree;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThirdSkuName(String thirdSkuName) {
        this.thirdSkuName = thirdSkuName;
    }

    public void setUpdateTm(int updateTm) {
        this.updateTm = updateTm;
    }

    /**
     * Response envelope whose data key holds the order list; a missing or null key leaves getData
     * returning null.
     */
    public static class OrderResponse extends BaseResponse {

        @Expose
        @SerializedName("data")
        private List<OrderInfo> data;

        public List<OrderInfo> getData() {
            return data;
        }

        public void setData(List<OrderInfo> data) {
            this.data = data;
        }

    }

}
