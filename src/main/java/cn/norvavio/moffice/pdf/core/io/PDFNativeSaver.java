/*
 * Thin JNI wrapper around a native save session identified by a long handle. open creates the
 * session from a document pointer, start binds an output path, and resume advances the write.
 * resetDocument and delete end the session. Every wrapper except open catches Exception, logs it
 * at debug level and returns a fallback of false or -1, so callers see failures only as returned
 * values.
 */
package cn.norvavio.moffice.pdf.core.io;

import app.util.AppLog;

final class PDFNativeSaver {
    private final String tag = PDFNativeSaver.class.getSimpleName();
    /**
     * This call is not guarded, so an exception from the native open reaches the caller.
     */
    public long open(long nDocHandle, boolean repair) {
        return native_new(nDocHandle, repair);
    }

    public void delete(long nSaverHandle) {
        try {
            native_delete(nSaverHandle);
        } catch (Exception e) {
            AppLog.debug(tag, "Error", e);
        }
    }

    public void resetDocument(long nSaverHandle) {
        try {
            native_ResetDocument(nSaverHandle);
        } catch (Exception e) {
            AppLog.debug(tag, "Error", e);
        }
    }

    public boolean start(long nSaverHandle, String filePath) {
        boolean ok = false;
        try {
            ok = native_start(nSaverHandle, filePath);
        } catch (Exception e) {
            AppLog.debug(tag, "Error", e);
        }

        return ok;
    }

    /**
     * The percent argument is passed through unchanged. PdfDocumentSaver reads the result as a
     * percentage or a negative code, and -1 also stands for a caught exception.
     */
    public int resume(long nSaverHandle, int percent) {
        int process = -1;
        try {
            process = native_continue(nSaverHandle, percent);
        } catch (Exception e) {
            AppLog.debug(tag, "Error", e);
        }

        return process;
    }

    public int closeParser(long nSaverHandle) {
        int ok = -1;

        try {
            ok = native_closeParser(nSaverHandle);
        } catch (Exception e) {
            AppLog.debug(tag, "Error", e);
        }

        return ok;
    }


    private native void native_delete(long nSaverHandle);

    private native void native_ResetDocument(long nSaverHandle);

    private native long native_new(long nDocHandle, boolean repair);

    private native int native_closeParser(long nSaverHandle);

    private native int native_continue(long nSaverHandle,int percent);

    private native boolean native_start(long nSaverHandle, String filePathName);
}
