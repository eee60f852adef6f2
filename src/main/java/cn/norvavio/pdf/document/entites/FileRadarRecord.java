/*
 * A recent-file node that carries localized titles, a name, a path and a new-message flag, and
 * converts to and from JSON with Gson. getFileRadarRecordStr and parseFileRadarRecord are paired:
 * fields are written under their SerializedName keys and read back from them. Parsing returns null
 * instead of throwing on empty or malformed input.
 */
package cn.norvavio.pdf.document.entites;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.document.cache.node.RecentNode;

public class FileRadarRecord extends RecentNode {

    /**
     * 界面显示中文名
     */
    @SerializedName("titleCn")
    @Expose
    public String mTitleCn;

    /**
     * 界面显示英文名
     */
    @SerializedName("titleEn")
    @Expose
    public String mTitleEn;

    /**
     * 文件名
     */
    @SerializedName("name")
    @Expose
    public String mName;

    /**
     * 是否有新消息
     */
    @SerializedName("newMsg")
    @Expose
    public boolean mNewMsg;

    /**
     * 文件路径
     */
    @SerializedName("path")
    @Expose
    public String mFilePath;


    /**
     * @param titleCn 界面显示中文名
     * @param titleEn 界面显示英文名
     * @param name 文件名
     * @param newMsg 是否有新消息
     * @param path 文件路径
     * @param modifyDate 修改日期
     */
    public FileRadarRecord(String titleCn, String titleEn, String name, boolean newMsg, String path, long modifyDate) {
        this.mTitleCn = titleCn;
        this.mTitleEn = titleEn;
        this.mName = name;
        this.mNewMsg = newMsg;
        this.mFilePath = path;
        this.modifyDate = modifyDate;
        // Every record built by this constructor gets the inherited type 3, whatever the
        // arguments.
        this.type = 3;
    }

    public static String getFileRadarRecordStr(FileRadarRecord fileRadarRecord) {
        if (fileRadarRecord == null) {
            return null;
        }
        // A plain Gson instance is built on each call; it does not filter on Expose, so JSON keys
        // come only from SerializedName.
        Gson gson = new Gson();
        return gson.toJson(fileRadarRecord);
    }

    public static FileRadarRecord parseFileRadarRecord(String recordString) {
        FileRadarRecord configRecord = null;
        Gson gson = new Gson();
        // Null or empty input skips parsing, so the method returns null.
        if (!TextUtils.isEmpty(recordString)) {
            try {
                // Any exception or error Gson raises, such as a JSON syntax error, leaves the
                // result null.
                configRecord = gson.fromJson(recordString, FileRadarRecord.class);
            } catch (Throwable malformed) {
                // 该字段不合法时会抛出异常
                configRecord = null;
            }
        }
        return configRecord;
    }

    @Override
    public String toString() {
        return "mName = " + mName + ", mFilePath = " + mFilePath + ", mNewMsg = " + mNewMsg +
            ", mTitleCn = " + mTitleCn + ", mTitleEn = " + mTitleEn +
            ", modifyDate = " + modifyDate + ", type = " + type;
    }
}
