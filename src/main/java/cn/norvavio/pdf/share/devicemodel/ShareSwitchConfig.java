/*
 * Serializable holder of the link-sharing switch, stored under the key "link_share_switch"; it is
 * on (true) until set otherwise.
 */
package cn.norvavio.pdf.share.devicemodel;

import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model.SerializableModel;

/**
 * link 分享开关
 */
public final class ShareSwitchConfig implements SerializableModel {

    @SerializedName("link_share_switch")
    private boolean shareSwitch = true;

    public boolean isShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(boolean shareSwitch) {
        this.shareSwitch = shareSwitch;
    }
}
