package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;

/**
 * The text layer of one reflowed page. The engine has no text layer for reflowed pages, so a page
 * holds no characters: hits miss, text is empty and no rects are found; offsets and matrices come
 * from the reflow itself.
 */
public class PDFReflowTextPage {
    private final PDFPageReflow pageReflow;

    public PDFReflowTextPage(PDFPageReflow pageReflow) {
        this.pageReflow = pageReflow;
    }

    public PDFPageReflow getPageReflow() {
        return pageReflow;
    }

    public int startOffsetOf(int subPage) {
        return pageReflow.getObjectIndex(subPage);
    }

    public int endOffsetOf(int subPage) {
        return pageReflow.getObjectIndex(subPage + 1) - 1;
    }

    public String getText(int start, int end) {
        return "";
    }

    public int hitTestChar(float x, float y, boolean exact) {
        return -1;
    }

    public int[] hitTestRange(float x, float y, boolean exact) {
        return null;
    }

    public RectF[] getRects(int start, int end) {
        return new RectF[0];
    }

    public Matrix getPageToDeviceMatrix(int subPage) {
        return pageReflow.getDisplayMatrix(0, pageReflow.getInnerBounds(), subPage);
    }

    public Matrix getDeviceToPageMatrix(int subPage) {
        Matrix inverse = new Matrix();
        getPageToDeviceMatrix(subPage).invert(inverse);
        return inverse;
    }

    public void release() {
    }
}
