package cn.norvavio.moffice.pdf.core.tools;

import cn.norvavio.moffice.pdf.core.NativeHandle;

/**
 * The native document-information object of an open document; dispose drops the handle.
 */
public class PDFDocinfo extends NativeHandle {
    public PDFDocinfo(long handle) {
        this.mValue = handle;
    }

    public void dispose() {
        this.mValue = 0;
    }
}
