/*
 * Forwards save callbacks, which may arrive on any thread, to the main looper. Each callback
 * method packs its arguments into a Message for this Handler, and handleMessage unpacks it on the
 * main thread and calls the listener held through a weak reference. Message codes 1 to 5 pair each
 * sending method with a switch case, so a new callback needs a code on both sides.
 */
package cn.norvavio.pdf.viewer.link.save;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;

import java.lang.ref.WeakReference;

public class MainThreadSaveListener extends Handler implements DocumentSaver.SaveListener {
    /**
     * Weak, so this handler does not keep the listener alive. Once it is collected, or before
     * setListener is called, queued messages are dropped without a call.
     */
    private WeakReference<DocumentSaver.SaveListener> listenerRef;

    MainThreadSaveListener() {
        super(Looper.getMainLooper());
    }

    void setListener(DocumentSaver.SaveListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onStarted() {
        sendEmptyMessage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        if (listenerRef != null && listenerRef.get() != null) {
            switch (msg.what) {
                case 1:
                    listenerRef.get().onStarted();
                    break;
                case 2:
                    // Unboxes the Float that onProgress passed as the message object.
                    float progress = (float) msg.obj;
                    listenerRef.get().onProgress(progress);
                    break;
                case 3:
                    listenerRef.get().onError(msg.arg1, (String) msg.obj);
                    break;
                case 4:
                    listenerRef.get().onCancelled();
                    break;
                case 5:
                    listenerRef.get().onSaved((String) msg.obj);
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        Message msg = Message.obtain(this, 2, progress);
        msg.sendToTarget();
    }

    @Override
    public void onError(int errCode, String message) {
        Message msg = Message.obtain(this, 3, errCode, 0, message);
        msg.sendToTarget();
    }

    @Override
    public void onCancelled() {
        sendEmptyMessage(4);
    }

    @Override
    public void onSaved(String filePath) {
        Message msg = Message.obtain(this, 5, filePath);
        msg.sendToTarget();
    }
}
