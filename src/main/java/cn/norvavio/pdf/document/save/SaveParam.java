/*
 * Holds a save destination (target path, root folder and a type number), which Gson maps to and
 * from the prefixed JSON keys.
 */
package cn.norvavio.pdf.document.save;

import com.google.gson.annotations.SerializedName;

public class SaveParam {
    @SerializedName("SaveParam_dstPath")
    public String dstPath;
    @SerializedName("SaveParam_rootDir")
    public String rootDir;
    @SerializedName("SaveParam_type")
    public int type;

}
