package cn.norvavio.pdf.share.cloud2;

import c.e.e.y.Expose;
import c.e.e.y.SerializedName;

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
