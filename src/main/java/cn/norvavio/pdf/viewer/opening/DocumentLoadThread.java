/*
 * Opens a PDF file on its own looper thread and reports each outcome to a LoadHandler. After
 * start() prepares the looper, onLooperPrepared builds the thread's Handler and then runs
 * loadDocument. Later passwords arrive through submitPassword as messages, so every open and every
 * password check runs on this thread. The opened PDFDocument and the last password tried are kept
 * in fields and handed over together by deliverDocument. The static block initializes the PDF
 * module once, when the class is first loaded.
 */
package cn.norvavio.pdf.viewer.opening;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.exception.ChainedAppException;
import app.exception.DefaultAppException;
import app.exception.WrappedAppException;
import cn.norvavio.moffice.pdf.core.error.PdfException;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * Background worker thread for loading PDF documents.
 * 
 * Uses a Looper to handle:
 * 1. Document opening
 * 2. Password validation
 * 3. Error handling
 */
public class DocumentLoadThread extends HandlerThread {

    /**
     * The only message code this thread's handler accepts; any other code is left unhandled.
     */
    private static final int WHAT_CHECK_PASSWORD = 1;

    private String path;
    /**
     * Overwritten by checkPassword with each password tried, so deliverDocument reports the one
     * that opened the file.
     */
    private String password;
    private LoadHandler listener;

    private Handler handler;
    private PDFDocument document;

    static {
        new PDFModuleMgr().initialize();
    }

    public DocumentLoadThread(final String path, final String password, final LoadHandler listener) {
        super("PDFIoThread");
        this.path = path;
        this.password = password;
        this.listener = listener;
    }

    private void checkPassword(final String password) {
        try {
            // try the password the user entered
            this.password = password;
            // Without an opened document the check counts as a failed password, not as an error.
            if (document != null ? document.reopenWithPassword(password) : false) {
                // open doc success after inputting password
                deliverDocument();

            } else {
                // reopen doc fail
                listener.notifyPasswordNeeded();
            }

        } catch (DefaultAppException e) {
            listener.notifyCertificateNeeded();
        } catch (WrappedAppException e) {
            listener.notifyUnsupportedSecurity();
        } catch (Exception e) {
            listener.notifyUnknownError();
        }
    }

    private void loadDocument() {

        // Through LoadHandler, this notice makes DocumentOpener show its loading indicator.
        listener.notifyStart();

        try {
            document = PDFDocument.open(path);
            // A null result reports an unknown error. A file that needs a password, or any
            // non-empty supplied password, goes to checkPassword when a password is known, and
            // otherwise to notifyFormatError, which LoadHandler turns into the password prompt.
            // Everything else is delivered directly.
            if (document == null) {
                listener.notifyUnknownError();

            } else if (document.isPasswordRequired() || !TextUtils.isEmpty(password)) {
                // The document need input password
                if (password != null) {
                    // 第一次获取doc失败后，用户再次输入password
                    checkPassword(password);
                    return;

                } else {
                    // 首次打开doc失败，提示密码弹框
                    listener.notifyFormatError();
                    return;
                }

            } else {
                // open doc success
                deliverDocument();
            }

        } catch (ChainedAppException e) {
            listener.notifyDamaged();

        } catch (DefaultAppException e) {
            listener.notifyCertificateNeeded();

        } catch (WrappedAppException e) {
            listener.notifyUnsupportedSecurity();

        } catch (PdfException e) {
            listener.notifyNeedCertificate();

        } catch (Exception e) {
            listener.notifyUnknownError();

        } finally {
            // Runs after every branch, including the early returns. The closing notice is
            // therefore queued behind the result message on the same handler, and DocumentOpener
            // hides its loading indicator after handling the result.
            listener.notifyCancel();
        }
    }

    @Override
    protected void onLooperPrepared() {
        // The handler is assigned before loadDocument runs, so a prompt raised by that load can
        // already call submitPassword without meeting a null handler.
        handler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_CHECK_PASSWORD:
                        String pwd = (String) msg.obj;
                        checkPassword(pwd);
                        return true;
                    default:
                        return false;
                }
            }
        });
        loadDocument();
    }

    /**
     * Called from the UI thread; the password is checked later on this thread. It needs the looper
     * to be prepared, because handler stays null until then.
     */
    public void submitPassword(String password) {
        Message message = Message.obtain();
        message.what = WHAT_CHECK_PASSWORD;
        message.obj = password;
        handler.sendMessage(message);
    }

    /**
     * Disposes the document and clears the field, so a second call does nothing.
     */
    public void closeDocument() {
        if (document != null) {
            document.dispose();
            document = null;
        }
    }

    private void deliverDocument() {
        listener.notifyLoaded(document, password);
    }

}
