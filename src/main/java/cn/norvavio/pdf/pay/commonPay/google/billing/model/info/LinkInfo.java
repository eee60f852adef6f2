package cn.norvavio.pdf.pay.commonPay.google.billing.model.info;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One link of a created order; href is the confirmation address of the purchase.
 */
public class LinkInfo implements Serializable {
    @JSONField(name = "href")
    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
