/*
 * Gson model for a stored file's location, download URL and MD5 and SHA-1 digests, filled from the
 * "fileinfo" object of FileInfoResponse; the setters let code build or change one by hand.
 */
package cn.norvavio.pdf.cloud.model;

import cn.norvavio.pdf.share.model2.JsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreInfo extends JsonModel {

    @Expose
    @SerializedName("store")
    private String store;

    @Expose
    @SerializedName("real_store")
    private String realStore;

    @Expose
    @SerializedName("url")
    private String downloadUrl;

    @Expose
    @SerializedName("md5")
    private String md5;

    @Expose
    @SerializedName("sha1")
    private String sha1;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getRealStore() {
        return realStore;
    }

    public void setRealStore(String realStore) {
        this.realStore = realStore;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }
}
