/*
 * Holds VIP state from the server, wrapped by VipStatusResponse under data: expiry and server time
 * as longs, free days, and two trial flags. Unlike PermitInfo, the times are stored as numbers and
 * returned without any unit conversion.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public class VipStatus implements SerializableModel {

    @Expose
    @SerializedName("expire_time")
    private long expireTime;

    /**
     * Returned as received, so compare it with expireTime in whatever unit the server sends; no
     * scaling is done here.
     */
    @Expose
    @SerializedName("now")
    private long nowTime;

    @Expose
    @SerializedName("vip_free_days")
    private int vipFreeDays;

    public long getExpireTime() {
        return expireTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public int getVipFreeDays() {
        return vipFreeDays;
    }

    /**
     * The field isCanTrial is read by isCanTrial() and written by setCanTrial; both booleans read
     * false when their keys are absent.
     */
    @Expose
    @SerializedName("can_trial")
    private boolean isCanTrial;

    @Expose
    @SerializedName("free_trial_flag")
    private boolean freeTrialFlag;

    public boolean isCanTrial() {
        return isCanTrial;
    }

    public boolean isFreeTrialFlag() {
        return freeTrialFlag;
    }

    public void setCanTrial(boolean canTrial) {
        isCanTrial = canTrial;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFreeTrialFlag(boolean freeTrialFlag) {
        this.freeTrialFlag = freeTrialFlag;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setVipFreeDays(int vipFreeDays) {
        this.vipFreeDays = vipFreeDays;
    }

    public static class VipStatusResponse extends BaseResponse {

        @Expose
        @SerializedName("data")
        private VipStatus data;

        public VipStatus getData() {
            return data;
        }

        public void setData(VipStatus data) {
            this.data = data;
        }

    }

}
