/*
 * Undo record for one markup annotation: saveMarkup fills annotation, color, pageNo and rects, and
 * createMarkup writes modifyTime when redo rebuilds it.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.pdf.viewer.annotation.common.Marker;

import java.util.List;

public class MarkAnnotationData implements Marker {
    public TextMarkupAnnotation annotation;
    public RectF bounds = new RectF();
    public int color;
    public long modifyTime;
    public int pageNo;
    public List<RectF> rects;
    public boolean selected = false;
}
