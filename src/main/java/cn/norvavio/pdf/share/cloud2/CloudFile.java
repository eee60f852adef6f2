/*
 * Gson model of one cloud file record. Static helpers parse a single file, or a GroupFiles list
 * read from the JSON key files, and serialize a file back to JSON. The annotated fields mirror the
 * server keys, while the start time and download URL are extra values set through their accessors.
 */
package cn.norvavio.pdf.share.cloud2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

import java.util.List;

public class CloudFile extends JsonModel {
    public static CloudFile getCloudFileFromJson(String json) {
        return JsonModel.fromJson(json, CloudFile.class);
    }

    public static GroupFiles getGroupFilesFromJson(String json) {
        return JsonModel.fromJson(json, GroupFiles.class);
    }

    /**
     * Any exception during serialization is printed and the method returns null, so callers must
     * handle a null string.
     */
    public static String toJsonCloudFile(CloudFile bean) {
        String result = null;
        try {
            result = JsonModel.toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public class GroupFiles extends JsonModel {

        @SerializedName("files")
        @Expose
        public List<CloudFile> mFileItems;

    }

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("groupid")
    @Expose
    public long groupId;
    @SerializedName("fname")
    @Expose
    public String fname;
    @SerializedName("fsize")
    @Expose
    public int fsize;
    @SerializedName("fver")
    @Expose
    public int fver;
    @SerializedName("ftype")
    @Expose
    public String fType;
    @SerializedName("mtime")
    @Expose
    public long mTime;
    @SerializedName("ctime")
    @Expose
    public long cTime;
    @SerializedName("fsha")
    @Expose
    public String fSha;
    @SerializedName("store")
    @Expose
    public int store;
    @SerializedName("storeid")
    @Expose
    public String storeId;
    @SerializedName("parentid")
    @Expose
    public long parentId;
    /**
     * Boxed, so it stays null when the key is absent from the JSON, unlike the primitive fields,
     * which default to 0.
     */
    @SerializedName("deleted")
    @Expose
    public Boolean isDeleted;
    @SerializedName("creator")
    @Expose
    public CloudCreator mCreator;


    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    private long mStartTime;

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    private String mDownloadUrl;


}
