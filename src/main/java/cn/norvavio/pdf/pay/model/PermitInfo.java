/*
 * Describes a permit returned by the server, with expire and now times held as numeric strings in
 * seconds; PermitResponse wraps a single one under data. The long getters parse those strings and
 * scale them to milliseconds so the two times can be compared, while getExpireTime formats the
 * expiry as a date string.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;
import cn.norvavio.pdf.share.util.DateUtil;
import java.util.Date;

public class PermitInfo implements SerializableModel {

    @Expose
    @SerializedName("expire_time")
    private String expireTime;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("now")
    private String nowTime;

    @Expose
    @SerializedName("permit_type_id")
    private String permitTypeId;

    @Expose
    @SerializedName("uid")
    private String uid;

    // Times are stored in seconds; converted to milliseconds here
    public String getExpireTime() {
        return DateUtil.formatDate(new Date(Long.valueOf(expireTime) * 1000));
    }

    public String getId() {
        return id;
    }

    /**
     * Parses the string on each call; a null or non-numeric expireTime throws
     * NumberFormatException. For example "120" gives 120000.
     */
    public long getLongExpireTime() {
        return Long.valueOf(expireTime) * 1000;
    }

    public long getLongNowTime() {
        return Long.valueOf(nowTime) * 1000;
    }

    /**
     * Returns the raw seconds string, unlike getLongNowTime, which scales it to milliseconds.
     */
    public String getNowTime() {
        return nowTime;
    }

    public String getPermitTypeId() {
        return permitTypeId;
    }

    public String getUid() {
        return uid;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setPermitTypeId(String permitTypeId) {
        this.permitTypeId = permitTypeId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Envelope whose data key holds one permit object, not a list.
     */
    public static class PermitResponse extends BaseResponse {

        @Expose
        @SerializedName("data")
        private PermitInfo data;

        public PermitInfo getData() {
            return data;
        }

        public void setData(PermitInfo data) {
            this.data = data;
        }

    }

}
