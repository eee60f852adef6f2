/*
 * Marker value that pairs a list of pen data with an enabled flag; the constructor sets both
 * public fields, which stay writable.
 */
package cn.norvavio.pdf.viewer.annotation.freetext.layout;

import cn.norvavio.pdf.viewer.annotation.common.Marker;
import cn.norvavio.pdf.viewer.annotation.eraser.PenData;

import java.util.List;

public class AnnotationState implements Marker {
    public boolean enabled = false;
    public List<PenData> items = null;

    public AnnotationState(List<PenData> items, boolean enabled) {
        this.items = items;
        this.enabled = enabled;
    }
}
