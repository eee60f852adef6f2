/*
 * Pairs an int type code with a String value, both fixed at construction because the class exposes
 * only getters.
 */
package cn.norvavio.pdf.pay.commonPay.google.billing.model;

public class TypedValue2 {
    private int type;
    private String value;

    public TypedValue2(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
