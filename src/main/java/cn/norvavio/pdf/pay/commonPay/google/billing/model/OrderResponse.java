/*
 * Holds the server's reply to an order request. fromJson maps the JSON keys code, message,
 * order_id and links onto the fields through fastjson, and callers read the result back through
 * the getters.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.info.LinkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OrderResponse implements Serializable {
    @JSONField(name = "code")
    private int code;

    @JSONField(name = "message")
    private String message;

    @JSONField(name = "order_id")
    private String orderId;

    @JSONField(name = "links")
    private List<LinkInfo> links;

    /**
     * Gives fastjson a way to create the instance before it fills the fields through the setters.
     */
    public OrderResponse() {
    }

    public static OrderResponse fromJson(String json) {
        return JSON.parseObject(json, OrderResponse.class);
    }

    public int getCode() {
        return code;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLinks(List<LinkInfo> links) {
        this.links = links;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderResponse(int code, String message, String orderId, List<LinkInfo> links) {
        this.code = code;
        this.message = message;
        this.orderId = orderId;
        this.links = links;
    }
}
