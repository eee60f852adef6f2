/*
 * Gson model for one SKU entry. It holds the currency, id, name, price as text, and integer
 * discount and free values, and provides a toString for logging.
 */
package cn.norvavio.pdf.pay.model2;

import com.google.gson.annotations.SerializedName;

public class SkuInfo {
    @SerializedName("currencyCode")
    public String currencyCode;
    /**
     * The JSON key is "skudId", not "skuId", so a payload must use that spelling for this field to
     * be filled.
     */
    @SerializedName("skudId")
    public String skuId;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("discount")
    public int discount;
    @SerializedName("price")
    public String price;
    @SerializedName("free")
    public int free;
    @Override
    public String toString() {
        return "SkuInfo{" +
                "currencyCode='" + currencyCode + '\'' +
                ", skudId='" + skuId + '\'' +
                ", skuName='" + skuName + '\'' +
                ", discount=" + discount +
                ", price='" + price + '\'' +
                ", free='" + free + '\'' +
                '}';
    }
}
