/*
 * Envelope whose data is a single long; a missing key leaves it 0, not null.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimestampResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    public long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
