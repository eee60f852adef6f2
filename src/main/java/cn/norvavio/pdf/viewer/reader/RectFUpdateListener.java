/*
 * Callback told when a float rectangle is updated, with its old and new values.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.RectF;

public interface RectFUpdateListener {
    void onRectFUpdated(RectF oldRectF, RectF newRectF);
}
