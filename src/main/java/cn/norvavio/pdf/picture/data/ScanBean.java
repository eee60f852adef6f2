/*
 * Holds one scanned picture: its ids, the paths of its original, edited, saved, thumbnail and
 * preview images with matching file ids, a crop shape, a mode and timestamps. The crop shape is
 * kept both as a CropData object and as its Gson JSON text, and each of the two setters refills
 * the other form. Beans compare equal by original path or by id. They can travel through a Parcel,
 * where every field is written and read back in one fixed order.
 */
package cn.norvavio.pdf.picture.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Description 扫描的坐标实体
 * <p>
 */

public class ScanBean implements Serializable, Parcelable {

    private String id;
    private String groupId;
    private String cloudFileid;
    private String name;
    /**
     * Path and file id fields start as the empty string rather than null; equals treats an empty
     * original path as no match.
     */
    private String originalPath = "";
    private String editPath = "";
    private String savePath = "";
    private String thumbnailPath = "";
    private String originalPicFileid = "";
    private String editPicFileid = "";
    private String thumbnailPicFileid = "";
    private String previewOrgImagePath = "";
    private String previewColorImagePath = "";
    private String previewBwImagePath = "";

    /**
     * Public and carried only through the Parcel here; it is not part of equals or toString.
     */
    public long writeTime;

    private CropData shape;

    private String jsonShape;
    /**
     * Defaults to 2 until setMode is called; toString prints it but toStringWithoutMode does not.
     */
    private int mode = 2;
    /**
     * Stays -1 until a creation time is set.
     */
    private long createTime = -1;
    private long mtime;

    private boolean isSelected;

    public ScanBean() {

    }

    public String getCloudFileid() {
        return cloudFileid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEditPath() {
        return editPath;
    }

    public String getEditPicFileid() {
        return editPicFileid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getJsonShape() {
        return jsonShape;
    }

    public int getMode() {
        return mode;
    }

    public long getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getOriginalPicFileid() {
        return originalPicFileid;
    }

    public String getPreviewBwImagePath() {
        return previewBwImagePath;
    }

    public String getPreviewColorImagePath() {
        return previewColorImagePath;
    }

    public String getPreviewOrgImagePath() {
        return previewOrgImagePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public CropData getShape() {
        return shape;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailPicFileid() {
        return thumbnailPicFileid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCloudFileid(String cloudFileid) {
        this.cloudFileid = cloudFileid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public void setEditPicFileid(String editPicFileid) {
        this.editPicFileid = editPicFileid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonShape(String jsonShape) {
        this.jsonShape = jsonShape;

        Gson gson = new Gson();

        // With Gson, a null string gives a null shape, and text that does not parse makes it
        // throw.
        this.shape = gson.fromJson(jsonShape, CropData.class);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setOriginalPicFileid(String originalPicFileid) {
        this.originalPicFileid = originalPicFileid;
    }

    public void setPreviewBwImagePath(String previewBwImagePath) {
        this.previewBwImagePath = previewBwImagePath;
    }

    public void setPreviewColorImagePath(String previewColorImagePath) {
        this.previewColorImagePath = previewColorImagePath;
    }

    public void setPreviewOrgImagePath(String previewOrgImagePath) {
        this.previewOrgImagePath = previewOrgImagePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShape(CropData shape) {
        this.shape = shape;

        Gson gson = new Gson();

        // A null shape is stored as the JSON text "null", which setJsonShape turns back into a
        // null shape.
        jsonShape = gson.toJson(shape);
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setThumbnailPicFileid(String thumbnailPicFileid) {
        this.thumbnailPicFileid = thumbnailPicFileid;
    }


    /**
     * Two beans are equal when their original paths or their ids match.
     */
    @Override
    public boolean equals(Object obj) {

        // The same instance is equal without checking any fields.
        if (obj == this) {
            return true;
        }

        // The exact class is required, so an instance of a subclass never equals a ScanBean.
        if(obj == null || obj.getClass() != ScanBean.class) {
            return false;
        }

        ScanBean scanBean = (ScanBean) obj;
        // The path fields default to "", so an empty original path is not taken as a match.
        if (originalPath != null && !originalPath.isEmpty() && originalPath.equals(scanBean.getOriginalPath())) {
            return true;
        }

        // An id match is enough even when the paths differ. For example, two beans with paths
        // "a.jpg" and "b.jpg" and id "7" are equal.
        if (id != null && id.equals(scanBean.getId())) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        StringBuilder outputString = new StringBuilder();

        outputString.append("{");

        outputString.append("originalPath = " + this.originalPath).append(" ");

        outputString.append("mode = " + this.mode).append(" ");

        outputString.append("createTime = " + this.createTime);

        // The shape text follows the creation time with no separator.
        if (shape != null) {
            outputString.append(this.shape.toString());
        }

        outputString.append("}");

        return outputString.toString();
    }

    /**
     * Same as toString but without the mode, so beans that differ only in mode print the same
     * text.
     */
    public String toStringWithoutMode() {
        StringBuilder outputString = new StringBuilder();

        outputString.append("{");

        outputString.append("originalPath = " + this.originalPath).append(" ");

        outputString.append("createTime = " + this.createTime);

        if (shape != null) {
            outputString.append(this.shape.toString());
        }

        outputString.append("}");

        return outputString.toString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the same fields in this exact order and with the same
        // types. A new field has to be added at the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.groupId);
        dest.writeString(this.cloudFileid);
        dest.writeString(this.name);

        dest.writeLong(this.writeTime);

        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // value.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalPath);
        dest.writeString(this.editPath);
        dest.writeString(this.savePath);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.originalPicFileid);
        dest.writeString(this.editPicFileid);
        dest.writeString(this.thumbnailPicFileid);
        dest.writeString(this.previewOrgImagePath);
        dest.writeString(this.previewColorImagePath);
        dest.writeString(this.previewBwImagePath);

        // The shape goes through Java serialization here, and its JSON text is written separately
        // after it. Both forms are therefore restored as written, not rebuilt from each other.
        dest.writeSerializable(shape);

        dest.writeString(this.jsonShape);
        dest.writeInt(this.mode);
        dest.writeLong(this.createTime);
        dest.writeLong(this.mtime);
    }

    /**
     * Called only by CREATOR. It fills the fields straight from the Parcel, so the Gson sync in
     * the setters does not run.
     */
    protected ScanBean(Parcel in) {
        this.id = in.readString();
        this.groupId = in.readString();
        this.cloudFileid = in.readString();
        this.name = in.readString();

        this.writeTime = in.readLong();

        this.isSelected = in.readByte() != 0;
        this.originalPath = in.readString();
        this.editPath = in.readString();
        this.savePath = in.readString();
        this.thumbnailPath = in.readString();
        this.originalPicFileid = in.readString();
        this.editPicFileid = in.readString();
        this.thumbnailPicFileid = in.readString();
        this.previewOrgImagePath = in.readString();
        this.previewColorImagePath = in.readString();
        this.previewBwImagePath = in.readString();

        this.shape = (CropData)in.readSerializable();

        this.jsonShape = in.readString();
        this.mode = in.readInt();
        this.createTime = in.readLong();
        this.mtime = in.readLong();
    }

    /**
     * Android needs this static CREATOR to rebuild ScanBean objects from a Parcel, and arrays of
     * them through newArray.
     */
    public static final Parcelable.Creator<ScanBean> CREATOR = new Parcelable.Creator<ScanBean>() {
        @Override
        public ScanBean createFromParcel(Parcel source) {
            return new ScanBean(source);
        }

        @Override
        public ScanBean[] newArray(int size) {
            return new ScanBean[size];
        }
    };
}
