package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of PDFPageReflow's natives (stand-in for kwopdf). This engine has no reflow: creating a
 * page reflow fails, so no reflow object ever exists.
 */
@Implements(PDFPageReflow.class)
public class ShadowPDFPageReflow {

    @Implementation
    protected static int native_createPageReflow(NativeHandle handle) {
        return -1;
    }

    @Implementation
    protected static int native_close(long page) {
        return 0;
    }
}
