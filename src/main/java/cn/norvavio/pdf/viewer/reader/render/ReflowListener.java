/*
 * Declares reflow callbacks: a general update, page bitmaps paired with their positions, a page
 * index change, and scale changes with or without animation.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;

public interface ReflowListener {

    void onUpdate();

    void onPageRefreshed(PagePosition page, Bitmap pageBitmap);

    void onPageUpdated(PagePosition page, Bitmap pageBitmap);

    void onPageChanged(int pageIndex);

    void onPageRendered(PagePosition page, Bitmap pageBitmap);

    void onScaleAnimated(float newScale, boolean zoom);

    void onScaleChanged(float scaleFactor);
}
