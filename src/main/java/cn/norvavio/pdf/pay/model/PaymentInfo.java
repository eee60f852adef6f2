/*
 * Plain holder for one payment, combining a SkuInfo with order id, pay way, creation time and
 * image URLs; it has no JSON annotations and is filled through its setters.
 */
package cn.norvavio.pdf.pay.model;

import app.util.FileUtils;
import java.util.List;

public class PaymentInfo {

    private SkuInfo skuInfo;
    private String orderId;
    private long createTime;
    private String payWay;
    /**
     * Stored and returned by reference, so changes the caller makes to the list after setImageUrls
     * show up here.
     */
    private List<String> imageUrls;

    public String getOrderId() {
        return orderId;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getCreateTimeText() {
        return FileUtils.formatSize(createTime);
    }

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setSkuInfo(SkuInfo skuInfo) {
        this.skuInfo = skuInfo;
    }

}
