/*
 * Gson response wrapper whose "fileinfo" object is parsed into a StoreInfo; only fields marked
 * @Expose take part.
 */
package cn.norvavio.pdf.cloud.model;

import cn.norvavio.pdf.share.model2.JsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileInfoResponse extends JsonModel {

    @Expose
    @SerializedName("fileinfo")
    private StoreInfo mFileInfo;

    public StoreInfo getFileInfo() {
        return mFileInfo;
    }

    public void setFileInfo(StoreInfo fileInfo) {
        mFileInfo = fileInfo;
    }
}
