/*
 * Loads the native libraries when the class is first used and brackets the native PDF module with
 * initialize and dispose. initialize returns -1 when the stored handle is nonzero. dispose returns
 * -1 when the handle is zero; otherwise it finalizes the module and clears the handle.
 */
package cn.norvavio.moffice.pdf.core.shared;

import base.util.debug.assertion.Assert;

public class PDFModuleMgr {
    private long mNativePdfModule;

    static {
        // Runs once at class initialization; if a library is missing, System.loadLibrary throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("opencv_core");
        System.loadLibrary("opencv_highgui");
        System.loadLibrary("opencv_imgproc");
        System.loadLibrary("opencv_imgcodecs");
        System.loadLibrary("opencv_videoio");
        System.loadLibrary("kwopdf");
    }

    /**
     * Returns the native finalize result, or -1 when no handle is held.
     */
    public int dispose() {
        Assert.check("PDFModuleMgr should has been initialized.", this.mNativePdfModule != 0L);
        if (this.mNativePdfModule == 0L) {
            return -1;
        }
        int result = native_finalize(this.mNativePdfModule);
        this.mNativePdfModule = 0L;
        return result;
    }

    public int initialize() {
        Assert.check("PDFModuleMgr should has NOT been initialized.", this.mNativePdfModule == 0L);
        if (this.mNativePdfModule != 0L) {
            return -1;
        }
        return native_initialize();
    }

    private native int native_finalize(long handle);

    private native int native_initialize();
}
