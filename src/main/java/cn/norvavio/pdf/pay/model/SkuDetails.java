/*
 * Store listing for one SKU, with display strings for title, description and prices beside numeric
 * amounts named in micros and a currency code. Unlike the other models here, its fields carry
 * @SerializedName without @Expose, so a Gson instance that requires @Expose skips them all, and it
 * extends AbstractPayBase instead of BaseResponse. Keys mix camelCase (introductoryPrice) with
 * snake_case, and the sku field maps to sku_id.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.pay.base.AbstractPayBase;

public class SkuDetails extends AbstractPayBase {

    @SerializedName("description")
    private String description;

    @SerializedName("introductoryPrice")
    private String introductoryPrice;

    /**
     * Primitive longs read 0 when a key is absent, so 0 cannot be told apart from a missing
     * introductory amount.
     */
    @SerializedName("introductory_price_amount_micros")
    private long introductoryPriceAmountMicros;

    @SerializedName("original_price_amount_micros")
    private long originalPriceAmountMicros;

    /**
     * The text price and priceAmountMicros are set independently; nothing here checks that they
     * agree, so an update to one leaves the other unchanged.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("price_amount_micros")
    private long priceAmountMicros;

    @SerializedName("price_currency_code")
    private String priceCurrencyCode;

    /**
     * The field name sku differs from its key sku_id; getSku and setSku follow the field name.
     */
    @SerializedName("sku_id")
    private String sku;

    @SerializedName("title")
    private String title;

    public String getDescription() {
        return description;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
        this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
    }

    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
