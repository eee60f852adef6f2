/*
 * Runs page rendering on its own looper thread. The public request methods post numbered messages
 * to a worker Handler bound to that looper, and handleMessage hands them to dispatchMessage, which
 * drives the PageRenderer. Results go back through CallbackHandler on the main looper with codes 0
 * (pre-render), 1 (rendered) and 2 (finished). A render draws into a back buffer sized like the
 * task's bitmap and then swaps bitmaps, so the task receives the new picture and its old bitmap
 * becomes the next back buffer. The thread must be started before the first request so getLooper
 * can return its looper, and setListener must run before any message that notifies.
 */
package cn.norvavio.pdf.viewer.render.cache;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController.ReflowResult;
import cn.norvavio.moffice.pdf.core.reflow.ReflowLock;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;

import java.lang.ref.WeakReference;

public class RenderThread extends HandlerThread implements Handler.Callback {
    static final String TAG = null;
    private Handler callbackHandler;
    /**
     * Reused between renders; replaced only when a task needs a different size, or dropped when
     * the bitmaps are cleared.
     */
    private RenderBuffer backBuffer = null;
    private PageRenderer renderer;
    private Handler workerHandler;

    /**
     * result, and after the swap also the buffer's contents, are filled on the worker thread
     * before the task travels to the main looper in a code 1 message.
     */
    public static class RenderTask {
        public ReflowResult result;
        public RenderBuffer buffer;
        private ColorTheme pageRef;
        public Bitmap bitmap;

        public RenderTask(RenderBuffer buffer, ColorTheme pageRef, Bitmap bitmap, RectF dstRect) {
            this.buffer = buffer;
            this.pageRef = pageRef;
            this.bitmap = bitmap;
        }
    }

    /**
     * Holds the listener weakly, so messages arriving after the listener has been collected are
     * dropped.
     */
    private static class CallbackHandler extends Handler {
        private WeakReference<RenderListener> listenerRef;

        CallbackHandler(RenderListener listener) {
            super(Looper.getMainLooper());
            this.listenerRef = new WeakReference(listener);
        }

        public void handleMessage(Message msg) {
            RenderTask task;
            switch (msg.what) {
                case 0:
                    if (this.listenerRef != null && this.listenerRef.get() != null) {
                        this.listenerRef.get().onPreRender();
                        return;
                    }
                    return;
                case 1:
                    task = (RenderTask) msg.obj;
                    if (this.listenerRef != null && this.listenerRef.get() != null) {
                        this.listenerRef.get().onRendered(task.buffer, task.result, msg.arg1);
                        return;
                    }
                    return;
                case 2:
                    if (this.listenerRef != null && this.listenerRef.get() != null) {
                        this.listenerRef.get().onRenderFinished();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public RenderThread(PageRenderer manager) {
        super(RenderThread.class.getSimpleName());
        this.renderer = manager;
    }

    /**
     * A back bitmap of a different size is recycled and replaced; for example, a 1080x1920 back
     * bitmap and a 720x1280 request yield a new 720x1280 RGB_565 bitmap. If allocation runs out of
     * memory, the error is logged and null is returned.
     */
    private RenderBuffer obtainBackBitmap(int width, int height) {
        if (!(this.backBuffer == null || this.backBuffer.getBitmap() == null || (this.backBuffer.getBitmap().getWidth() == width && this.backBuffer.getBitmap().getHeight() == height))) {
            this.backBuffer.getBitmap().recycle();
            this.backBuffer = null;
        }
        try {
            if (this.backBuffer == null) {
                this.backBuffer = new RenderBuffer(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565), null);
            }
        } catch (OutOfMemoryError e) {
            AppLog.debug(TAG, "OOM on creat back_bitmap!");
        }
        return this.backBuffer;
    }

    /**
     * Drops queued messages first, then recycles the back bitmap while holding
     * ReflowLock.reflowLock.
     */
    private void clearBitmaps() {
        cancelPending();
        synchronized (ReflowLock.reflowLock) {
            if (!(this.backBuffer == null || this.backBuffer.getBitmap() == null)) {
                this.backBuffer.getBitmap().recycle();
                this.backBuffer = null;
            }
        }
    }

    /**
     * Made here when a request comes before onLooperPrepared (the read mode's first page asks at
     * once); it routes to handleMessage too, or that request and the page would be lost.
     */
    private synchronized Handler getWorkerHandler() {
        // The method is synchronized, so a request from another thread and onLooperPrepared cannot
        // each create a worker handler.
        if (this.workerHandler == null) {
            this.workerHandler = new Handler(getLooper(), this);
        }
        return this.workerHandler;
    }

    public void setListener(RenderListener listener) {
        this.callbackHandler = new CallbackHandler(listener);
    }

    public void requestPreview(RenderTask task) {
        Message.obtain(getWorkerHandler(), 4, task).sendToTarget();
    }

    /**
     * Returning true tells the Handler that this callback has consumed the message.
     */
    public boolean handleMessage(Message msg) {
        dispatchMessage(msg);
        return true;
    }

    protected void onLooperPrepared() {
        super.onLooperPrepared();
        getWorkerHandler();
    }

    public void requestLoadParams(RenderParams params, int viewType) {
        Message.obtain(getWorkerHandler(), 1, viewType, 0, params).sendToTarget();
    }

    /**
     * Posts a refresh (code 7) only when the renderer's hasContent() is false.
     */
    public void requestRecycle() {
        if (!this.renderer.hasContent()) {
            Message.obtain(getWorkerHandler(), 7).sendToTarget();
        }
    }

    public void requestSetPage(PagePosition page) {
        Message.obtain(getWorkerHandler(), 2, page).sendToTarget();
    }

    /**
     * Clearing queued work first keeps renders and callbacks meant for the old params from running
     * after the switch.
     */
    private void loadParams(RenderParams params, int viewType) {
        cancelPending();
        this.renderer.switchParams(params, viewType);
        Message.obtain(this.callbackHandler, 0).sendToTarget();
    }

    public void requestResize(int w, int h) {
        Message.obtain(getWorkerHandler(), 3, w, h).sendToTarget();
    }

    public void requestRenderTask(RenderTask task, int viewType) {
        Message.obtain(getWorkerHandler(), 0, viewType, 0, task).sendToTarget();
    }

    public void requestFullRender(RenderTask task) {
        Message.obtain(getWorkerHandler(), 5, task).sendToTarget();
    }

    private void loadPage(PagePosition page) {
        cancelPending();
        this.renderer.resizeToPage(page);
        Message.obtain(this.callbackHandler, 0).sendToTarget();
    }

    public void requestDetachRenderer(PageRenderer renderer) {
        Message.obtain(getWorkerHandler(), 6, renderer).sendToTarget();
    }

    /**
     * Code 5 (requestFullRender) commits forward and renders the next page (view type 2); code 4
     * (requestPreview) commits backward and renders the previous page (view type 0).
     */
    private void renderPage(RenderTask task, boolean full) {
        if (full) {
            this.renderer.commitPage();
            renderTask(task, 2);
            return;
        }
        this.renderer.commitCurrent();
        renderTask(task, 0);
    }

    private void resizeBitmap(int w, int h) {
        cancelPending();
        this.renderer.resizeBitmap(w, h);
        Message.obtain(this.callbackHandler, 0).sendToTarget();
    }

    /**
     * Code 2 is sent only here, so onRenderFinished marks the end of a refresh.
     */
    private void refreshPage() {
        this.renderer.resetPage();
        Message.obtain(this.callbackHandler, 2).sendToTarget();
    }

    /**
     * Removes every queued message and callback on both handlers, including results not yet
     * delivered to the listener; either handler may still be null.
     */
    public void cancelPending() {
        if (this.callbackHandler != null) {
            this.callbackHandler.removeCallbacksAndMessages(null);
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A null task, or a missing or recycled bitmap, is skipped with no callback. Example: the task
     * shows bitmap A and the back buffer holds B; B is drawn, the task buffer then gets B with the
     * new page, and the back buffer keeps A for the next render. On RR_ERROR nothing is swapped,
     * but the task is still reported with that result.
     */
    private void renderTask(RenderTask task, int viewType) {
        if (task != null && task.buffer.getBitmap() != null && !task.buffer.getBitmap().isRecycled()) {
            int width = task.buffer.getBitmap().getWidth();
            int height = task.buffer.getBitmap().getHeight();
            RenderBuffer buffer = obtainBackBitmap(width, height);
            task.result = this.renderer.renderToBuffer(buffer, task.pageRef, task.bitmap, viewType);
            if (task.result != ReflowResult.RR_ERROR) {
                // Swap the freshly rendered back buffer into the task's buffer
                task.buffer.setPage(this.backBuffer.getPage());
                Bitmap temp = task.buffer.getBitmap();
                task.buffer.setBitmap(this.backBuffer.getBitmap());
                this.backBuffer.setBitmap(temp);
            }
            Message.obtain(this.callbackHandler, 1, viewType, 0, task).sendToTarget();
        }
    }

    /**
     * Code 6 releases the renderer carried in the message, which need not be this thread's own
     * renderer, and code -1 recycles the back bitmap. Both then quit the looper, which discards
     * any messages still queued.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case -1:
                clearBitmaps();
                quit();
                return;
            case 0:
                renderTask((RenderTask) msg.obj, msg.arg1);
                return;
            case 1:
                loadParams((RenderParams) msg.obj, msg.arg1);
                return;
            case 2:
                loadPage((PagePosition) msg.obj);
                return;
            case 3:
                resizeBitmap(msg.arg1, msg.arg2);
                return;
            case 4:
                renderPage((RenderTask) msg.obj, false);
                return;
            case 5:
                renderPage((RenderTask) msg.obj, true);
                return;
            case 6:
                ((PageRenderer) msg.obj).release();
                quit();
                return;
            case 7:
                refreshPage();
                return;
            default:
                return;
        }
    }
}
