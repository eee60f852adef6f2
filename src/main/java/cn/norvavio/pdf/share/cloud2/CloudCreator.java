/*
 * Gson model of a file's creator that maps the JSON keys name, id, corpid and avatar onto public
 * fields; CloudFile embeds it under the key creator.
 */
package cn.norvavio.pdf.share.cloud2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

public class CloudCreator extends JsonModel {

    @SerializedName("name")
    @Expose
    public String creatorName;
    @SerializedName("id")
    @Expose
    public int creatorId;
    @SerializedName("corpid")
    @Expose
    public int corpid;
    @SerializedName("avatar")
    @Expose
    public String creatorAvatar;

}
