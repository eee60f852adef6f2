/*
 * Describes one area to highlight: its bounds relative to a view, padding, shape, tip position and
 * optional config.
 */
package cn.norvavio.pdf.share.widget.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighlightItem {
    RectF getBounds(View view);

    HighlightConfig getConfig();

    float getPadding();

    HighlightShape getShape();

    int getTipPosition();

    public enum HighlightShape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }
}
