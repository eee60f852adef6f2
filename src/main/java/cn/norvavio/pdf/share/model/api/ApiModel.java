package cn.norvavio.pdf.share.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Common part of the app server's JSON replies: the result code ("ok" on success) and a message. */
public class ApiModel {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("msg")
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return "ok".equals(result);
    }
}
