package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Shadow of PDFPictureEditor's native (stand-in for kwopdf): puts a bitmap's pixels into the page
 * as an image filling the given page-space rect (PDFBox content stream, appended).
 */
@Implements(PDFPictureEditor.class)
public class ShadowPDFPictureEditor {

    @Implementation
    protected long native_addImage(long pageHandle, Bitmap bitmap, float left, float top, float right, float bottom) {
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        if (page == null || bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        synchronized (page.doc) {
            try {
                PDImageXObject xObject = LosslessFactory.createFromImage(page.doc.pdf, image);
                try (PDPageContentStream stream = new PDPageContentStream(page.doc.pdf, page.pdPage,
                        PDPageContentStream.AppendMode.APPEND, true, true)) {
                    stream.drawImage(xObject, Math.min(left, right), Math.min(top, bottom),
                            Math.abs(right - left), Math.abs(bottom - top));
                }
                page.text = null;
                return PdfEngine.put(xObject);
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
