/*
 * Callback receiving a whole-pixel rectangle's previous and current values after a change.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.Rect;

public interface RectChangeListener {
    void onRectChanged(Rect oldRect, Rect newRect);
}
