/*
 * Plain record of colour, weight, width and sharp-font settings with prefixed JSON keys for Gson;
 * missing keys keep the defaults of -1, -1 and 30.
 */
package cn.norvavio.pdf.viewer.annotation.model;

import com.google.gson.annotations.SerializedName;

public class SlideParam {
    // 颜色
    @SerializedName("SlideParam_color")
    public int color = -1;
    // 粗细或者画笔宽度
    @SerializedName("SlideParam_weight")
    public float weight = -1;
    // 线宽
    @SerializedName("SlideParam_width")
    public int width = 30;
    // 锐利字体开关
    @SerializedName("SlideParam_isSharpFont")
    public boolean sharpFont;

    @Override
    public String toString() {
        // Width is left out of this text.
        return "SlideParam{" +
                "color=" + color +
                ", weight=" + weight +
                ", isSharpFont=" + sharpFont +
                '}';
    }
}
