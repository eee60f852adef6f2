/*
 * Maps a token reply: an int code, "msg" text and a "data" object whose "value" string is read
 * through getPayTmToken().getValue(); check getPayTmToken() for null first.
 */
package cn.norvavio.pdf.pay.sku;

import cn.norvavio.pdf.share.model2.JsonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayTmTokenResponse extends JsonModel {
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("data")
    private TokenData payTmToken;

    public class TokenData {
        public String getValue() {
            return this.value;
        }

        private String value;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public TokenData getPayTmToken() {
        return this.payTmToken;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayTmToken(TokenData payTmToken) {
        this.payTmToken = payTmToken;
    }
}
