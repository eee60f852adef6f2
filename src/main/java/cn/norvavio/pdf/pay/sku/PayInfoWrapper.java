/*
 * Reads only "data" into a field-less PayloadData, so its contents are dropped; payload stays null
 * when "data" is absent.
 */
package cn.norvavio.pdf.pay.sku;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayInfoWrapper {
    @Expose
    @SerializedName("data")
    private PayloadData payload;

    public class PayloadData {
    }

    public PayloadData getPayload() {
        return this.payload;
    }
}
