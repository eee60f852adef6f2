/*
 * Holds a page-based reading position made of page number, scale and x and y offsets. Gson writes
 * it under the lower-case keys shown, and ScrollMemory turns it into jump or zoom parameters.
 */
package cn.norvavio.pdf.viewer.link.scroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScrollPosition {

    @Expose
    @SerializedName("pagenum")
    public int pageNum;

    @Expose
    @SerializedName("scale")
    public float scale;

    @Expose
    @SerializedName("offsetx")
    public float offsetX;

    @Expose
    @SerializedName("offsety")
    public float offsetY;

    public ScrollPosition(int pageNum, float scale, float offsetX, float offsetY) {
        this.pageNum = pageNum;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        // Builds a space-led key:value line, which ScrollMemory.toString appends after its own
        // text.
        result.append(" pagenum:").append(String.valueOf(this.pageNum));
        result.append(" scale:").append(String.valueOf(this.scale));
        result.append(" offsetx:").append(String.valueOf(this.offsetX));
        result.append(" offsety:").append(String.valueOf(this.offsetY));

        return result.toString();
    }

}
