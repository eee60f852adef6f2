/*
 * Maps the "price_infos" object by currency code: only the "INR" and "USD" keys are read, each
 * into its own nested type with amount, currency and currency symbol, and Gson skips any other
 * currency key. The two nested types have the same fields but are distinct classes, so code picks
 * one by currency rather than treating them as one type.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkuPriceResponse extends JsonModel {
    /**
     * Null when the reply has no "INR" entry; the accessors keep the field's capitals,
     * getINRPayTmSkuPrice and setINRPayTmSkuPrice.
     */
    @Expose
    @SerializedName("INR")
    private InrSkuPrice INRPayTmSkuPrice;
    /**
     * Accessors are getuSDPayTmSkuPrice and setuSDPayTmSkuPrice, with a lowercase u, following the
     * field name.
     */
    @Expose
    @SerializedName("USD")
    private UsdSkuPrice uSDPayTmSkuPrice;

    public class InrSkuPrice extends JsonModel {
        /**
         * int amount, 0 when the key is absent; nothing here converts or scales it, so its unit is
         * whatever the reply sends.
         */
        @Expose
        @SerializedName("amount")
        private int amount;
        @Expose
        @SerializedName("currency")
        private String currency;
        @Expose
        @SerializedName("currency_symbol")
        private String currencySymbol;

        public int getAmount() {
            return this.amount;
        }

        public String getCurrency() {
            return this.currency;
        }

        public String getCurrencySymbol() {
            return this.currencySymbol;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }
    }

    public class UsdSkuPrice extends JsonModel {
        @Expose
        @SerializedName("amount")
        private int amount;
        @Expose
        @SerializedName("currency")
        private String currency;
        @Expose
        @SerializedName("currency_symbol")
        private String currencySymbol;

        public int getAmount() {
            return this.amount;
        }

        public String getCurrency() {
            return this.currency;
        }

        public String getCurrencySymbol() {
            return this.currencySymbol;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }
    }

    public InrSkuPrice getINRPayTmSkuPrice() {
        return this.INRPayTmSkuPrice;
    }

    public UsdSkuPrice getuSDPayTmSkuPrice() {
        return this.uSDPayTmSkuPrice;
    }

    public void setINRPayTmSkuPrice(InrSkuPrice INRPayTmSkuPrice) {
        this.INRPayTmSkuPrice = INRPayTmSkuPrice;
    }

    public void setuSDPayTmSkuPrice(UsdSkuPrice uSDPayTmSkuPrice) {
        this.uSDPayTmSkuPrice = uSDPayTmSkuPrice;
    }
}
