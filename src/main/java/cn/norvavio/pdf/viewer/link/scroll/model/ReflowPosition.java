/*
 * Holds a reflow-mode reading position with page number, character position and font size, which
 * Gson writes under the keys pagenum, CP and font.
 */
package cn.norvavio.pdf.viewer.link.scroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReflowPosition {
    @Expose
    @SerializedName("pagenum")
    public int pageNum;
    @Expose
    @SerializedName("CP")
    public int charPosition;
    @Expose
    @SerializedName("font")
    public float fontSize;

    public ReflowPosition(int pageNum, int charPosition, float position) {
        this.pageNum = pageNum;
        this.charPosition = charPosition;
        this.fontSize = position;
    }

    @Override
    public String toString() {
        return "pageNum:" + pageNum + " CP:" + charPosition + " font:" + fontSize;
    }
}
