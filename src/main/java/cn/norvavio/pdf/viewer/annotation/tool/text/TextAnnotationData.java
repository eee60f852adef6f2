/*
 * Plain data record for one text annotation: the annotation object, its bounds, page index, text,
 * color, font size, time and selection flag, implementing Marker.
 */
package cn.norvavio.pdf.viewer.annotation.tool.text;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.pdf.viewer.annotation.common.Marker;

public class TextAnnotationData implements Marker {

    public TextAnnotation annotation;
    public RectF bounds;
    public int index;
    public int pageIndex;
    public String text;
    public long time;
    public boolean selected;
    public int color;
    public int fontSize;

    public TextAnnotationData() {
    }

    /**
     * The same index value fills both index and pageIndex, and the time field takes createAt;
     * annotation and selected keep their defaults.
     */
    public TextAnnotationData(int index, long time, int color, String text, int fontSize, long createAt, RectF bounds) {
        this.index = index;
        this.pageIndex = index;
        this.text = text;
        this.color = color;
        this.fontSize = fontSize;
        this.time = createAt;
        this.bounds = bounds;
    }
}
