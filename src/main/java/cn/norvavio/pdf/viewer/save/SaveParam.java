/*
 * Data holder passed to the save-as module and serialized with Gson under prefixed keys.
 * originalPath and dstName are transient, so Gson skips them and they exist only on the in-memory
 * object. mutable starts as true on each new instance.
 */
package cn.norvavio.pdf.viewer.save;

import com.google.gson.annotations.SerializedName;

/**
 * 用于启动saveAs模块的data传递类
 */

public class SaveParam {

    /**
     * 来源pdf的根目录
     */
    @SerializedName("SaveParam_rootDir")
    public String rootDir;

    @SerializedName("SaveParam_fieldId")
    public String fieldId;
    @SerializedName("SaveParam_groupId")
    public long groupId;
    @SerializedName("SaveParam_parentId")
    public long parentId;

    @SerializedName("SaveParam_type")
    public int type;

    /**
     * 当前文件是否可以被修改
     */
    @SerializedName("SaveParam_mutable")
    public boolean mutable = true;

    // originalPath 与 dstName 为 transient，不参与序列化
    public transient String originalPath;
    public transient String dstName;

    /**
     * 编辑后的文件输出路径
     */
    @SerializedName("SaveParam_dstPath")
    public String dstPath;

    /**
     * Lists every field, transient ones included, so a log line shows originalPath and dstName
     * even though Gson drops them.
     */
    @Override
    public String toString() {
        return "SaveParam{" +
                "orignalPath='" + originalPath + '\'' +
                ", dstName='" + dstName + '\'' +
                ", dstPath='" + dstPath + '\'' +
                ", rootDir='" + rootDir + '\'' +
                ", fieldId='" + fieldId + '\'' +
                ", groupId=" + groupId +
                ", parentId=" + parentId +
                ", type=" + type +
                ", mutable=" + mutable +
                '}';
    }
}
