/*
 * Places a bitmap on a PDF page through native code. create builds an editor for the page and
 * returns it only if the native call yields a non-zero image id; otherwise it returns null.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class PDFPictureEditor {
    /**
     * Native id of the added image; zero means adding failed.
     */
    private long imageId;
    private PDFPage page;

    private PDFPictureEditor(PDFPage page) {
        this.page = page;
    }

    public static cn.norvavio.moffice.pdf.core.std.PDFPictureEditor create(cn.norvavio.moffice.pdf.core.std.PDFPage page, Bitmap bitmap, RectF rectF) {
        cn.norvavio.moffice.pdf.core.std.PDFPictureEditor editor = new cn.norvavio.moffice.pdf.core.std.PDFPictureEditor(page);
        if (editor.addImage(bitmap, rectF)) {
            return editor;
        }
        return null;
    }

    // Maps the rectangle in place into page space before handing it to the native side.
    private boolean addImage(Bitmap bitmap, RectF rectF) {
        // Uses the inverse of the page matrix, so the caller's rectangle is altered as well.
        this.page.getInverseMatrix().mapRect(rectF);
        this.imageId = native_addImage(this.page.getHandle(), bitmap, rectF.left, rectF.top, rectF.right, rectF.bottom);
        return this.imageId != 0;
    }

    private native long native_addImage(long pageHandle, Bitmap bitmap, float left, float top, float right, float bottom);

}
