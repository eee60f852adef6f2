package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.NativeHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of PDFPageReflowOption's natives (stand-in for kwopdf): the read mode's text colour, an
 * int[1] under the options handle, which ShadowPDFPageReflow draws the lines with.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.reflow.PDFPageReflowOption", isInAndroidSdk = false)
public class ShadowPDFPageReflowOption {

    @Implementation
    protected int native_create(NativeHandle handle) {
        PdfEngine.setHandle(handle, PdfEngine.put(new int[]{0xFF000000}));
        return 0;
    }

    @Implementation
    protected void native_set(long handle, boolean reverseColor, boolean isNightMode, int pageBgColor, int textColor) {
        int[] colors = PdfEngine.get(handle, int[].class);
        if (colors != null) {
            colors[0] = textColor;
        }
    }
}
