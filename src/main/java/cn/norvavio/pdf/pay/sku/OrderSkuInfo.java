/*
 * Holds one SKU order's details as flat fields: ids (sku_id, sku_type, client_app_id), naming
 * (category, order_name, order_period, sku_name) and price (amount, currency, currency_symbol,
 * first_cycle_price). These keys match ones that SkuDetailResponse spreads over SkuBaseInfo,
 * SkuPriceResponse and PaymentInfoResponse, gathered here in one object. It extends
 * AbstractPayBase and adds only getters and setters.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.pay.base.AbstractPayBase;
import com.google.gson.annotations.SerializedName;

public class OrderSkuInfo extends AbstractPayBase {
    @SerializedName("amount")
    private int amount;
    @SerializedName("category")
    private String category;
    @SerializedName("client_app_id")
    private String clientAppId;
    @SerializedName("currency")
    private String currency;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    /**
     * Kept apart from amount, as in PayTmPaymentMethod, where first_cycle_price sits beside its
     * own currency and symbol; both ints stay 0 when their key is missing.
     */
    @SerializedName("first_cycle_price")
    private int firstCyclePrice;
    @SerializedName("order_name")
    private String orderName;
    @SerializedName("order_period")
    private String orderPeriod;
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("sku_name")
    private String skuName;
    @SerializedName("sku_type")
    private String skuType;

    public int getAmount() {
        return this.amount;
    }

    public String getCategory() {
        return this.category;
    }

    public String getClientAppId() {
        return this.clientAppId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public int getFirstCyclePrice() {
        return this.firstCyclePrice;
    }

    public String getOrderName() {
        return this.orderName;
    }

    public String getOrderPeriod() {
        return this.orderPeriod;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public String getSkuType() {
        return this.skuType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClientAppId(String clientAppId) {
        this.clientAppId = clientAppId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setFirstCyclePrice(int firstCyclePrice) {
        this.firstCyclePrice = firstCyclePrice;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderPeriod(String orderPeriod) {
        this.orderPeriod = orderPeriod;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }
}
