/*
 * Common base for the switch models that maps the shared status, onclickable, date and result keys
 * from JSON. isStatusOpen turns the status string into a yes/no answer. All values are kept
 * exactly as received; the date strings are never parsed here.
 */
package cn.norvavio.pdf.share.devicemodel;

import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public abstract class SwitchModel implements SerializableModel {

    private final String TURN_ON = "on";
    private final String TURN_OFF = "off";

    /**
     * Kept as a string, not a boolean, and defaults to off.
     */
    @SerializedName("onclickable")
    private String onclickable = "off";

    @SerializedName("effectiveDate")
    private String effectiveDate = "1997-01-01 00:00";

    @SerializedName("expireTime")
    private String expireTime = "1997-01-01 00:00";

    /**
     * Defaults to on, so a model whose JSON has no status key counts as open.
     */
    @SerializedName("status")
    private String status = "on";

    @SerializedName("result")
    private int result = 0;

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getOnclickable() {
        return onclickable;
    }

    public int getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Open only when status equals on exactly, compared case-sensitively; null, off, On or any
     * other text yields false.
     */
    public boolean isStatusOpen() {
        if (getStatus() == null){
            return false;
        }
        if (getStatus().equals(TURN_ON)) {
            return true;
        } else if (getStatus().equals(TURN_OFF)) {

        }
        return false;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOnclickable(String onclickable) {
        this.onclickable = onclickable;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
