package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.shared.PDFBitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Shadow of PDFBitmap's natives (stand-in for kwopdf): the engine-side ARGB buffer, an int array.
 */
@Implements(PDFBitmap.class)
public class ShadowPDFBitmap {

    @Implementation
    protected static int native_createARGB(int width, int height, NativeHandle handle) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        PdfEngine.setHandle(handle, PdfEngine.put(new int[width * height]));
        return 0;
    }

    @Implementation
    protected void native_dispose(long pointer) {
        PdfEngine.remove(pointer);
    }

    @Implementation
    protected void native_eraseColor(long pointer, int color) {
        int[] pixels = PdfEngine.get(pointer, int[].class);
        if (pixels != null) {
            Arrays.fill(pixels, color);
        }
    }

    @Implementation
    protected void native_getPixels(long pointer, int[] out) {
        int[] pixels = PdfEngine.get(pointer, int[].class);
        if (pixels != null && out != null) {
            System.arraycopy(pixels, 0, out, 0, Math.min(pixels.length, out.length));
        }
    }
}
