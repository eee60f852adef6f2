/*
 * Serializable holder for a user's profile fields, mapped to JSON keys through Gson annotations.
 * It has only a no-argument constructor, getters and setters.
 */
package cn.norvavio.pdf.share.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields stops older serialized objects from reading back.
 */
@SuppressWarnings("serial")
public class UserInfo implements Serializable{

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("user_icon")
    private String userIcon;

    /**
     * The JSON key "model" fills this field, whatever the Java name suggests.
     */
    @Expose
    @SerializedName("model")
    private String modelEmail;

    @Expose
    @SerializedName("nick_name")
    private String nickName;

    @Expose
    @SerializedName("region")
    private String region;

    @Expose
    @SerializedName("group_ip")
    private String groupIp;

    /**
     * Gson can use this no-argument constructor to create instances before filling the fields.
     */
    public UserInfo(){}

    public String getGroupIp() {
        return groupIp;
    }

    public String getModelEmail() {
        return modelEmail;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setGroupIp(String groupIp) {
        this.groupIp = groupIp;
    }

    public void setModelEmail(String modelEmail) {
        this.modelEmail = modelEmail;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
