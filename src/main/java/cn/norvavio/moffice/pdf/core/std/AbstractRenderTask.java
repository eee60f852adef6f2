/*
 * Base for page render jobs that run as Runnables. start stores the page and intent, then creates
 * a native handle from the page's handle, and reset clears all of this again. Subclasses supply
 * createNative and canRender. Two helpers serve them: one maps the page size through a matrix, the
 * other clamps a rectangle to a bitmap's bounds.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.util.CoreUtils;

public abstract class AbstractRenderTask implements Runnable {
    /**
     * One shared do-nothing callback, so after setCallback the callback field is never null, even
     * when null is passed.
     */
    private static final cn.norvavio.moffice.pdf.core.std.CompletionCallback NO_OP_CALLBACK = new cn.norvavio.moffice.pdf.core.std.AbstractRenderTask.NoOpCallback();
    public static final float MARGIN_PX = CoreUtils.scale(20);
    protected static final Matrix identityMatrix = new Matrix();
    protected cn.norvavio.moffice.pdf.core.std.CompletionCallback callback;
    protected PDFPage page;
    protected cn.norvavio.moffice.pdf.core.std.RenderIntent intent;
    protected long nativeHandle;

    protected abstract long createNative(long pageHandle);

    public abstract boolean canRender();

    protected void start(PDFPage page, cn.norvavio.moffice.pdf.core.std.RenderIntent intent) {
        this.page = page;
        this.intent = intent;
        // Runs after page and intent are stored; createNative gets this page's handle, and its
        // result replaces any earlier nativeHandle.
        this.nativeHandle = createNative(this.page.getHandle());
    }

    public void reset() {
        this.callback = null;
        this.page = null;
        this.intent = null;
        this.nativeHandle = 0;
    }

    public void setCallback(cn.norvavio.moffice.pdf.core.std.CompletionCallback callback) {
        if (callback == null) {
            callback = NO_OP_CALLBACK;
        }
        this.callback = callback;
    }

    protected RectF getMappedRect(Matrix matrix) {
        RectF rectF = new RectF();
        // Starts from a fresh rect filled with the page size, so the result is the whole page's
        // bounds under the given matrix.
        this.page.copyPageSize(rectF);
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * Intersects with 0..width and 0..height, e.g. (-5,10,120,90) in a 100x80 area gives
     * (0,10,100,80); a rect wholly outside can come back with left greater than right.
     */
    protected RectF clampRect(RectF rect, int width, int height) {
        RectF rectF = new RectF();
        rectF.left = Math.max(rect.left, 0.0f);
        rectF.top = Math.max(rect.top, 0.0f);
        rectF.right = Math.min(rect.right, (float) width);
        rectF.bottom = Math.min(rect.bottom, (float) height);
        return rectF;
    }

    static class NoOpCallback implements CompletionCallback {
        NoOpCallback() {
        }

        @Override
        public void onComplete() {
        }
    }
}
