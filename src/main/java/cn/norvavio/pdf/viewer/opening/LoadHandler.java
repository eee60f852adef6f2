/*
 * Carries DocumentLoadThread's results to the main looper, so every OpenCallback method runs on
 * the UI thread. Each notify method posts a message with its own code, and handleMessage turns
 * that code into a callback on the referenced OpenCallback. The callback is held through a
 * WeakReference, so messages are dropped once it has been collected.
 */
package cn.norvavio.pdf.viewer.opening;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.lang.ref.WeakReference;

/**
 * 文档打开专用信息处理Handler
 */
public final class LoadHandler extends Handler {

    /**
     * Message codes shared by the notify methods and handleMessage; the switch below fixes which
     * callback each code reaches.
     */
    private static final int WHAT_LOADED_DOC = 0x1;
    private static final int WHAT_LOADED_FORMAT_ERROR = 0x2;
    private static final int WHAT_LOADED_PASSWORD_ERROR = 0x3;
    private static final int WHAT_LOADED_CERTIFICATE = 0x4;
    private static final int WHAT_LOADED_DAMAGED = 0x5;
    private static final int WHAT_LOADED_NEED_CERTIFICATE = 0x6;
    private static final int WHAT_LOADED_UNSUPPORTED_SECURITY = 0x7;
    private static final int WHAT_UNKNOWN_ERROR = 0x8;
    private static final int WHAT_START_PARSE = 0x9;
    private static final int WHAT_CANCEL_PARSE = 0xa;

    private WeakReference<OpenCallback> reader;

    LoadHandler(OpenCallback reader) {
        // Bound to the main looper whichever thread builds it, so posts from the load thread are
        // handled on the UI thread.
        super(Looper.getMainLooper());
        this.reader = new WeakReference<>(reader);
    }

    void notifyLoaded(PDFDocument document, String password) {
        // Document and password travel in one SparseArray under keys 11 and 12, which
        // handleMessage reads back; a null password arrives as null.
        SparseArray<Object> sa = new SparseArray<Object>(2);
        sa.put(11, document);
        sa.put(12, password);
        Message.obtain(this, WHAT_LOADED_DOC, sa).sendToTarget();
    }

    void notifyPasswordNeeded() {
        sendEmptyMessage(WHAT_LOADED_PASSWORD_ERROR);
    }

    void notifyCertificateNeeded() {
        sendEmptyMessage(WHAT_LOADED_CERTIFICATE);
    }

    void notifyFormatError() {
        sendEmptyMessage(WHAT_LOADED_FORMAT_ERROR);
    }

    void notifyCancel() {
        sendEmptyMessage(WHAT_CANCEL_PARSE);
    }

    void notifyStart() {
        sendEmptyMessage(WHAT_START_PARSE);
    }

    void notifyDamaged() {
        sendEmptyMessage(WHAT_LOADED_DAMAGED);
    }

    void notifyUnknownError() {
        sendEmptyMessage(WHAT_UNKNOWN_ERROR);
    }

    void notifyUnsupportedSecurity() {
        sendEmptyMessage(WHAT_LOADED_UNSUPPORTED_SECURITY);
    }

    void notifyNeedCertificate() {
        sendEmptyMessage(WHAT_LOADED_NEED_CERTIFICATE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (reader == null || reader.get() == null) {
            return;
        }
        // As written, the start code reaches onCancel and the cancel code onStart, which in
        // DocumentOpener show and then hide the loading indicator. The certificate code reaches
        // onDamaged, the format-error code onPasswordNeeded, and the damaged code onFormatError.
        switch (msg.what) {

            // 处理消息
            case WHAT_LOADED_DOC:
                SparseArray<Object> datas = (SparseArray<Object>) msg.obj;
                final PDFDocument document = (PDFDocument) datas.get(11);
                final String password = (String) datas.get(12);
                reader.get().onLoaded(document, password);
                break;

            case WHAT_CANCEL_PARSE:
                reader.get().onStart();
                break;

            case WHAT_LOADED_CERTIFICATE:
                reader.get().onDamaged();
                break;

            case WHAT_LOADED_PASSWORD_ERROR:
                reader.get().onWrongPassword();
                break;

            case WHAT_START_PARSE:
                reader.get().onCancel();
                break;

            case WHAT_LOADED_FORMAT_ERROR:
                reader.get().onPasswordNeeded();
                break;

            case WHAT_UNKNOWN_ERROR:
                reader.get().onUnknownError();
                break;

            case WHAT_LOADED_DAMAGED:
                reader.get().onFormatError();
                break;

            // With no break, the need-certificate code calls onNeedCertificate and then
            // onUnsupportedSecurity.
            case WHAT_LOADED_NEED_CERTIFICATE:
                reader.get().onNeedCertificate();

                // NOBREAK

            case WHAT_LOADED_UNSUPPORTED_SECURITY:
                reader.get().onUnsupportedSecurity();
                break;
            default:
                break;
        }
    }
}
