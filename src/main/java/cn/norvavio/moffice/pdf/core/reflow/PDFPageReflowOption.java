/*
 * Keeps one process-wide native render-options object and refreshes it from a ColorTheme whenever
 * rendering starts. getOptionsPointer locks the class, writes reverse colour, night mode,
 * background and text colour, and returns the same handle every time, so native rendering always
 * sees the last theme written.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.moffice.pdf.core.util.NativeHandleFactory;

/**
 * 渲染选项
 */
class PDFPageReflowOption {
    /**
     * Created when the class loads; the constructor builds the native object.
     */
    private static PDFPageReflowOption instance = new PDFPageReflowOption();

    private long nativeHandle;

    private PDFPageReflowOption() {
        NativeHandle handle = NativeHandleFactory.create();
        native_create(handle);
        nativeHandle = handle.value();
    }

    private void setOptions(boolean reverseColor, boolean isNightMode, int pageBgColor, int textColor) {
        this.native_set(nativeHandle, reverseColor, isNightMode, pageBgColor, textColor);
    }

    private native int native_create(NativeHandle handle);

    static synchronized long getOptionsPointer(ColorTheme colorTheme) {
        instance.setOptions(colorTheme.antiColor(), colorTheme.isNightMode(), colorTheme.getBackColor(), colorTheme.getFontColor());

        return instance.nativeHandle;
    }

    private native void native_set(long handle, boolean reverseColor, boolean isNightMode, int pageBgColor, int textColor);
}
