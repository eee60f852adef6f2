package cn.norvavio.moffice.pdf.core.select;

import android.graphics.RectF;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shared tidying of selection rects: each rect is normalised, and a list is put in reading order.
 */
public class SelectionBase {
    protected void adjustRect(RectF rect) {
        rect.sort();
    }

    protected void sortRects(List<RectF> rects) {
        Collections.sort(rects, new Comparator<RectF>() {
            @Override
            public int compare(RectF a, RectF b) {
                int byTop = Float.compare(a.top, b.top);
                return byTop != 0 ? byTop : Float.compare(a.left, b.left);
            }
        });
    }
}
