package cn.norvavio.pdf.pay.model.purchase;

/**
 * A discount SKU measured against its original SKU: the percentage off and the free days, kept as
 * JSON under the SKU id.
 */
public class MeasureInfo {
    public String skuId;
    public String skuName;
    public String currencyCode;
    public String price;
    public int discount;
    public int free;

    @Override
    public String toString() {
        return "MeasureInfo{skuId='" + skuId + "', skuName='" + skuName + "', currencyCode='" + currencyCode
                + "', price='" + price + "', discount=" + discount + ", free=" + free + "}";
    }
}
