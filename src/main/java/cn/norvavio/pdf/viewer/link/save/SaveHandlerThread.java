/*
 * Runs document saves on a background looper thread. The public methods post messages carrying the
 * target path and mutability in the data bundle, and handleMessage calls the matching
 * PdfDocumentSaver operation on that thread. Save events go to a MainThreadSaveListener, which
 * relays them to the main thread. Cancellation from interruptSave or setDocument calls the saver
 * directly on the caller's thread instead of queuing.
 */
package cn.norvavio.pdf.viewer.link.save;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.io.PdfDocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

public class SaveHandlerThread extends HandlerThread implements Handler.Callback {
    private static final String TAG = SaveHandlerThread.class.getSimpleName();

    private DocumentSaver saver;
    private Handler handler;
    private MainThreadSaveListener saveListener;

    /**
     * Created lazily because getLooper needs the thread to have been started; a Handler cannot be
     * built on a null looper.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        return handler;
    }

    /**
     * Replaces the saver and cancels one still running. The new saver has no listener until
     * setSaveListener is called.
     */
    public void setDocument(PDFDocument doc) {
        if (saver != null) {
            synchronized (this) {
                if (saver.isRunning()) {
                    saver.cancel();
                }
            }
        }
        saver = new PdfDocumentSaver(doc, new SaveFileManager());
    }

    public SaveHandlerThread(PDFDocument doc) {
        super(TAG);
        saver = new PdfDocumentSaver(doc, new SaveFileManager());
    }

    public void saveFile(String target) {
        sendSaveMessage(1, false, target);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AppLog.debug(TAG, "saveFile");
                saver.saveAndReopen(msg.getData().getString("save_target"));
                break;
            case 4:
                AppLog.debug(TAG, "save as file");
                saver.saveAs(msg.getData().getString("save_target"),
                        msg.getData().getBoolean("save_mutable_model"));
                break;
            case 5:
                AppLog.debug(TAG, "save as interrupt");
                saver.cancel();
                break;
            case 6:
                AppLog.debug(TAG, "save as temp");
                saver.saveSilently(msg.getData().getString("save_target"));
                break;
            default:
                // Any other code ends the looper; where quitSafely exists, messages already due
                // are handled first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    quitSafely();
                } else {
                    quit();
                }
                AppLog.debug(TAG, "quit looper");
        }
        return false;
    }

    public boolean isSaving() {
        return saver != null && saver.isRunning();
    }

    public void saveAsFile(String target, boolean mutableModel) {
        sendSaveMessage(4, mutableModel, target);
    }

    public void saveAsTemp(String target) {
        // A temp save is not queued while the saver reports it is running.
        if (saver.isRunning()) {
            return;
        }
        sendSaveMessage(6, false, target);
    }

    public void interruptSave() {
        saver.cancel();
    }

    private void sendSaveMessage(int msgCode, boolean mutableModel, String target) {
        Message message = Message.obtain();
        message.what = msgCode;
        message.getData().putString("save_target", target);
        message.getData().putBoolean("save_mutable_model", mutableModel);
        getHandler().sendMessage(message);
    }

    public void setSaveListener(DocumentSaver.SaveListener saveListener) {
        if (this.saveListener == null) {
            this.saveListener = new MainThreadSaveListener();
        }
        this.saveListener.setListener(saveListener);
        saver.setListener(this.saveListener);
        // A save already running when the listener changes sends onStarted again, so the new
        // listener also receives it.
        if (saver.isRunning()) {
            this.saveListener.onStarted();
        }
    }
}
