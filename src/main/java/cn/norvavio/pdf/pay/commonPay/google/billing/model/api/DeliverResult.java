package cn.norvavio.pdf.pay.commonPay.google.billing.model.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer of the pay server: code 0 is success; the token is the purchase it belongs to.
 */
public class DeliverResult implements Serializable {
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "token")
    private String token;

    public DeliverResult() {
    }

    public DeliverResult(int code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public static DeliverResult fromJson(String json) {
        return JSON.parseObject(json, DeliverResult.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @JSONField(name = "msg")
    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
