/*
 * Callback told of a float rectangle change, receiving its old and new values.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.RectF;

public interface RectFChangeListener {
    void onRectFChanged(RectF oldRectF, RectF newRectF);
}
