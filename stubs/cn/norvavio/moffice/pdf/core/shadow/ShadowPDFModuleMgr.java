package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadow of PDFModuleMgr (stand-in for kwopdf): no native libraries are loaded, and the module
 * handle is an engine handle.
 */
@Implements(PDFModuleMgr.class)
public class ShadowPDFModuleMgr {
    @RealObject
    private PDFModuleMgr realObject;

    @Implementation
    protected static void __staticinitializer__() {
    }

    @Implementation
    protected int native_initialize() {
        ReflectionHelpers.setField(realObject, "mNativePdfModule", PdfEngine.put(new Object()));
        return 0;
    }

    @Implementation
    protected int native_finalize(long handle) {
        PdfEngine.remove(handle);
        return 0;
    }
}
