/*
 * Receives PageRenderer notices: a page was refreshed, or a page's new bitmap is ready along with
 * its bounds.
 */
package cn.norvavio.pdf.viewer.reader.render2;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface PageUpdateListener {
    void onPageUpdated(int pageIndex);

    void onBitmapUpdated(int pageIndex, Bitmap bit, Rect bounds);
}
