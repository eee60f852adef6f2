/*
 * Holds a version-update record parsed with Gson, where the JSON keys app_version_code,
 * app_version_name and app_version_feature fill the three fields. Both strings start as "", so a
 * missing key leaves an empty string instead of null, and a missing code stays 0.
 */
package cn.norvavio.pdf.model;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    @SerializedName("app_version_code")
    private int versionCode;
    @SerializedName("app_version_name")
    private String versionName = "";
    @SerializedName("app_version_feature")
    private String versionFeature = "";

    public void setVersionFeature(String versionFeature) {
        this.versionFeature = versionFeature;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionFeature() {
        return versionFeature;
    }

}
