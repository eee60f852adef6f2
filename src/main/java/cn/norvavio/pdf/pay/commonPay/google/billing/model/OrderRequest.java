/*
 * Builds the order-creation payload and renders it as JSON with fastjson; toString serializes the
 * whole object. The JSONField annotations rename fields to snake_case keys such as pay_way,
 * client_id and cart_infos. The constructor fills the identifying fields, the cart and the raw
 * request parameters, while source, desc, email, language, country and ip stay null until set. The
 * two fields without an annotation, client and region, are written under their own property names.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.info.CartInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OrderRequest implements Serializable {
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "source")
    private String source;

    @JSONField(name = "desc")
    private String desc;

    @JSONField(name = "email")
    private String email;

    @JSONField(name = "language")
    private String language;

    @JSONField(name = "country")
    private String country;

    @JSONField(name = "pay_way")
    private String payWay;

    @JSONField(name = "platform")
    private String platform;

    @JSONField(name = "client_id")
    private String clientId;

    @JSONField(name = "client_version")
    private String clientVersion;

    @JSONField(name = "ip")
    private String ip;

    /**
     * Serialized as a nested JSON array of each CartInfo's own properties. Under fastjson's
     * default settings a null list is left out of the output rather than written as an empty
     * array.
     */
    @JSONField(name = "cart_infos")
    private List<CartInfo> cartInfos;

    /**
     * The Java name is reqParams but the JSON key is the singular req_param, so code that reads
     * the serialized form must use the key, not the field name.
     */
    @JSONField(name = "req_param")
    private String reqParams;

    /**
     * Has no JSONField, so fastjson writes it under the key client, derived from getClient.
     */
    private String client;

    private String region;

    @JSONField(name = "extern_order_info")
    private String externOrderInfo;

    /**
     * Takes ten values in an order that does not match the field layout. Client comes between
     * clientId and clientVersion, and externOrderInfo and region come before cartInfos. Swapping
     * two adjacent String arguments still compiles, so the order at each call site matters.
     */
    public OrderRequest(String uid,
                        String clientId,
                        String client,
                        String clientVersion,
                        String payWay,
                        String platform,
                        String externOrderInfo,
                        String region,
                        List<CartInfo> cartInfos,
                        String reqParams) {
        this.uid = uid;
        this.clientId = clientId;
        this.client = client;
        this.clientVersion = clientVersion;
        this.payWay = payWay;
        this.platform = platform;
        this.externOrderInfo = externOrderInfo;
        this.region = region;
        this.cartInfos = cartInfos;
        this.reqParams = reqParams;
    }

    public List<CartInfo> getCartInfos() {
        return cartInfos;
    }

    public String getClient() {
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getExternOrderInfo() {
        return externOrderInfo;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getReqParams() {
        return reqParams;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public void setCartInfos(List<CartInfo> cartInfos) {
        this.cartInfos = cartInfos;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Writes clientId, the same field that the constructor fills and getClientId returns,
     * serialized as client_id.
     */
    public void setClienttId(String clientId) {
        this.clientId = clientId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternOrderInfo(String externOrderInfo) {
        this.externOrderInfo = externOrderInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReqParams(String reqParams) {
        this.reqParams = reqParams;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the full JSON form from JSON.toJSONString, so logging the object prints every
     * non-null field, including uid, ip and email when they are set.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
