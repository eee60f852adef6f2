/*
 * Gson model of a group as returned by the service, with static helpers that parse JSON shaped
 * three ways.
 */
package cn.norvavio.pdf.cloud.model;

import cn.norvavio.pdf.share.cloud2.CloudCreator;
import cn.norvavio.pdf.share.model2.JsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInfo extends JsonModel {

    @Expose
    @SerializedName("corpid")
    public int corpid;
    @Expose
    @SerializedName("ctime")
    public long cTime;

    /**
     * Boxed, so it stays null when the JSON has no "default" key, unlike the primitive fields,
     * which default to 0.
     */
    @Expose
    @SerializedName("default")
    public Boolean isDefault;

    @Expose
    @SerializedName("member_count")
    public int memberCount;

    @Expose
    @SerializedName("member_count_limit")
    public int memberCountLimit;

    @Expose
    @SerializedName("mtime")
    public long mTime;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("user_role")
    public String userRole;

    @Expose
    @SerializedName("event_alert")
    public int eventAlert;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("creator")
    public CloudCreator mCreator;

    @Expose
    @SerializedName("default_type")
    public String defaultType;

    /**
     * Parses a JSON array of group objects into a list.
     */
    public static List<GroupInfo> getGroupsFormJson(String json) {
        return JsonModel.jsonToArrayList(json, GroupInfo.class);
    }
    /**
     * Parses a single group object.
     */
    public static GroupInfo getGroupFromJson(String json) {
        return JsonModel.fromJson(json, GroupInfo.class);
    }
    /**
     * Parses an object whose "groups" array fills GroupListResponse.mUserGroups.
     */
    public static GroupListResponse getCloudGroups(String json) {
        return JsonModel.fromJson(json, GroupListResponse.class);
    }

    /**
     * Wrapper read by getCloudGroups; its list is null when the JSON lacks "groups".
     */
    public class GroupListResponse extends JsonModel{

        @Expose
        @SerializedName("groups")
        public List<GroupInfo> mUserGroups;
    }
}
