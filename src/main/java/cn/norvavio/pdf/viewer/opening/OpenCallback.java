package cn.norvavio.pdf.viewer.opening;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * Results of loading a document, delivered by LoadHandler on the main thread.
 */
public interface OpenCallback {
    void onLoaded(PDFDocument document, String password);

    void onStart();

    void onCancel();

    void onPasswordNeeded();

    void onWrongPassword();

    void onDamaged();

    void onFormatError();

    void onNeedCertificate();

    void onUnsupportedSecurity();

    void onUnknownError();
}
