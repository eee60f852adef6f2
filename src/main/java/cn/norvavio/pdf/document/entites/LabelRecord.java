/*
 * A label record for an opened file, identified by its file path, since equals and hashCode
 * compare filePath alone. It is passed as a Parcelable by writing its fields in a fixed order that
 * the Parcel constructor reads back in the same order. Its JSON keys come from SerializedName.
 * extraFlag is a bit set handled through addFlag, hasFlag and removeFlag.
 */
package cn.norvavio.pdf.document.entites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

import java.util.Date;

/**
 * 标签记录实体的定义
 *
 */

public class LabelRecord implements Parcelable, SerializableModel {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("filePath")
    @Expose
    public String filePath;

    @SerializedName("tid")
    @Expose
    public int tid;

    @SerializedName("pid")
    @Expose
    private int pid;

    // 文件类型
    @SerializedName("type")
    @Expose
    public FileType type;

    @SerializedName("status")
    @Expose
    public Status status;

    @SerializedName("editMode")
    @Expose
    public EditMode editMode;

    @SerializedName("openTime")
    @Expose
    public Date openTime;

    // 退出登录时，是否需要删除
    @SerializedName("needDeleteWhenLogout")
    @Expose
    public boolean needDeleteWhenLogout;

    // 是否正在转换
    @SerializedName("isConverting")
    @Expose()
    public boolean isConverting;

    // 扩展字段，用于一些扩展内容的处理
    @SerializedName("extraFlag")
    @Expose
    public int extraFlag;

    // 文件雷达打开标记
    public static final int FLAG_FILE_RADAR_OPEN = 0x01;

    // 文件雷达自动弹开标记
    public static final int FLAG_FILE_RADAR_AUTO_OPEN = 0x01 << 1;

    /**
     * Sets the bits of flag without touching the others, e.g. extraFlag 0 with
     * FLAG_FILE_RADAR_AUTO_OPEN (2) gives 2; adding it again leaves 2.
     */
    public void addFlag(int flag) {
        extraFlag |= flag;
    }

    /**
     * True if any bit of flag is set, e.g. extraFlag 2 with mask 3 (both flags) gives true, but
     * with FLAG_FILE_RADAR_OPEN (1) gives false.
     */
    public boolean hasFlag(int flag) {
        return (extraFlag & flag) != 0;
    }

    /**
     * Clears only the bits of flag, e.g. extraFlag 3 with removeFlag(1) gives 2.
     */
    public void removeFlag(int flag) {
        extraFlag &= ~flag;
    }

    public enum FileType {
        WRITER, ET, PPT, DM, PDF
    }

    public enum EditMode {
        ORIGINAL, MODIFIED
    }

    public enum Status {
        NORMAL, BUSY, ACTIVATE
    }

    /**
     * openTime starts at epoch zero rather than null; type, status and editMode stay null and must
     * be set before writeToParcel, which calls ordinal on each.
     */
    public LabelRecord() {
        openTime = new Date(0);
    }

    /**
     * Hashes filePath alone to stay consistent with equals; a null path hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((filePath == null) ? 0 : filePath.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class check, so an instance of a subclass never equals a LabelRecord.
        if (LabelRecord.class != obj.getClass())
            return false;
        LabelRecord other = (LabelRecord) obj;
        // Two records with the same path but different names or states are equal; two null paths
        // are equal too.
        if (filePath == null) {
            if (other.filePath != null)
                return false;
        } else if (!filePath.equals(other.filePath))
            return false;
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Enums go out as ordinals, openTime as milliseconds and booleans as 1 or 0; the order must
     * match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeInt(pid);
        dest.writeInt(tid);
        dest.writeInt(type.ordinal());
        dest.writeInt(status.ordinal());
        dest.writeInt(editMode.ordinal());
        dest.writeLong(openTime.getTime());
        dest.writeInt(needDeleteWhenLogout ? 1 : 0);
        dest.writeInt(isConverting ? 1 : 0);
        dest.writeInt(extraFlag);
    }

    public static final Parcelable.Creator<LabelRecord> CREATOR = new Parcelable.Creator<LabelRecord>() {
        @Override
        public LabelRecord createFromParcel(Parcel source) {
            return new LabelRecord(source);
        }

        @Override
        public LabelRecord[] newArray(int size) {
            return new LabelRecord[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them; an ordinal outside an enum's range
     * throws ArrayIndexOutOfBoundsException, and reordering enum constants changes what a stored
     * ordinal means.
     */
    public LabelRecord(Parcel source) {
        this.name = source.readString();
        this.filePath = source.readString();
        this.pid = source.readInt();
        this.tid = source.readInt();
        int ordinal = source.readInt();
        this.type = FileType.values()[ordinal];
        ordinal = source.readInt();
        this.status = Status.values()[ordinal];
        ordinal = source.readInt();
        this.editMode = EditMode.values()[ordinal];
        this.openTime = new Date(source.readLong());
        this.needDeleteWhenLogout = source.readInt() == 1;
        this.isConverting = source.readInt() == 1;
        this.extraFlag = source.readInt();
    }

    @Override
    public String toString() {
        // Object's default text plus the path.
        return super.toString() + " filePath: " + filePath;
    }

    private static final long serialVersionUID = 1L;

}
