/*
 * Gson model for one file's id, group, parent, name and size; the private constructor leaves parse
 * as the way to build it, and the numeric id, as a decimal string, serves as its unique id.
 */
package cn.norvavio.pdf.cloud.model;

import cn.norvavio.pdf.share.model2.JsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileMeta extends JsonModel implements Identifiable {

    @Expose @SerializedName("id") public long fileId;
    @Expose @SerializedName("groupid") public long groupId;
    @Expose @SerializedName("parentid") public long parentId;

    @Expose @SerializedName("fname") public String fileName;
    @Expose @SerializedName("fsize") public long fileSize;

    private FileMeta() {}

    public static FileMeta parse(String json) {
        return JsonModel.fromJson(json, FileMeta.class);
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(fileId);
    }
}
