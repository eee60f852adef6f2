/*
 * Serializable description of a subscription: its package name, its subscription name and its
 * subscription type, all stored as Strings. The @JSONField names map them to "package_name",
 * "sub_name" and "sub_type", and toString emits that JSON form.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model.i;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SubInfo implements Serializable {
    @JSONField(name = "package_name")
    private String packageName;
    @JSONField(name = "sub_name")
    private String subName;
    @JSONField(name = "sub_type")
    private String subType;

    /**
     * Takes the type before the name; both are Strings, so passing them in the wrong order
     * compiles and silently swaps the two values.
     */
    public SubInfo(String packageName, String subType, String subName) {
        this.packageName = packageName;
        this.subType = subType;
        this.subName = subName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSubName() {
        return this.subName;
    }

    public String getSubType() {
        return this.subType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Serializes through fastjson with the snake_case keys; a null field is normally left out of
     * the output.
     */
    public String toString() {
        return JSON.toJSONString(this);
    }
}
