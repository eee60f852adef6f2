/*
 * Gson-mapped record holding an id, a result string, a name, used and total amounts and an untyped
 * groups list; each field is bound by @SerializedName and marked @Expose.
 */
package cn.norvavio.pdf.user.space;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

import java.util.List;

public class SpacesInfo extends JsonModel {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("result")
    @Expose
    public String result;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("used")
    @Expose
    public long used;

    @SerializedName("total")
    @Expose
    public long total;

    @SerializedName("groups")
    @Expose
    public List<Object> mGroupItems;

    /**
     * Ignores this instance and returns a new SpacesInfo parsed by JsonModel.fromJson.
     */
    public SpacesInfo getSpacesFromJson(String json) {
        return JsonModel.fromJson(json, SpacesInfo.class);
    }
}
