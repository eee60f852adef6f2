/*
 * One entry of the JSON file list exchanged before any file data.
 */
package cn.norvavio.pdf.wifi.transfer.file;

import com.google.gson.annotations.SerializedName;

public class FileInfo {
    @SerializedName("fileName")
    public String fileName;

    @SerializedName("fileSize")
    public long fileSize;

}
