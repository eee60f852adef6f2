/*
 * Gson model of a share result: the "share_code" value is its unique id and "share_link" its URL,
 * and it can be built only through parse.
 */
package cn.norvavio.pdf.cloud.model;

import cn.norvavio.pdf.share.model2.JsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareLinkInfo extends JsonModel implements Shareable{

    @Expose @SerializedName("share_code") private String code;
    @Expose @SerializedName("share_link") private String link;

    private ShareLinkInfo() {}

    public static ShareLinkInfo parse(String json) {
        return JsonModel.fromJson(json, ShareLinkInfo.class);
    }

    @Override
    public String getUniqueId() {
        return code;
    }

    @Override
    public String getUrl() {
        return link;
    }
}
