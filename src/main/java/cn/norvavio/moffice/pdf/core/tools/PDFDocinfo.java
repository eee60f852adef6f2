package cn.norvavio.moffice.pdf.core.tools;

import cn.norvavio.moffice.pdf.core.NativeHandle;

/**
 * The native document-information object of an open document; dispose drops the handle.
 */
public class PDFDocinfo extends NativeHandle {
    public PDFDocinfo(long handle) {
        this.mValue = handle;
    }

    public String getTitle() {
        return mValue == 0 ? null : native_getTitle(mValue);
    }

    public void dispose() {
        this.mValue = 0;
    }

    private native String native_getTitle(long handle);
}
