/*
 * Renders one intent in the background, from a pooled instance bound to a page and an intent.
 * Native code rasterizes progressively into a pooled work bitmap, and each step is copied onto the
 * intent's bitmap, clipped to the mapped bounds, while progress goes to the intent's region
 * listener. A stop request arrives as a callback through setCallback, which flushes the pauser so
 * the loop exits. finishRender returns the pooled canvas and bitmap, removes the task from the
 * page, releases the intent and returns this object to its pool.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.pool.PdfPools;
import cn.norvavio.moffice.pdf.core.shared.ResettableCanvas;

public class PDFPageRaster extends AbstractRenderTask {

	private static final String TAG = null;
	private RectF bounds;

	private RenderHandle pauser;
	/**
	 * True while run is working. canRender reports it, so the page treats the raster as active
	 * only during that time.
	 */
	private boolean rendering;

	public static PDFPageRaster obtain(PDFPage page, RenderIntent intent) {
		PDFPageRaster raster = PdfPools.rasterPool.acquire();
		raster.start(page, intent);
		return raster;
	}

	@Override
	protected long createNative(long parentHandle) {
		return native_create(parentHandle);
	}


	protected int startNative(RectF dstBound, Bitmap dstBitmap, RectF map, boolean nightMode) {
		return native_start(nativeHandle, dstBitmap, map.left, map.top,
				map.right, map.bottom, 4096, nightMode);
	}

	protected int continueNative(int pauseTime, long pauser, Bitmap bitmap) {
		return native_continue(nativeHandle, pauseTime, pauser, bitmap);
	}

	/**
	 * Zeroing the handle after closing keeps a stale context from being reused.
	 */
	protected int closeNative() {
		int ret = native_close(nativeHandle);
		nativeHandle = 0L;
		return ret;
	}

	public void recycle() {
		PdfPools.rasterPool.release(this);
	}
	
	@Override
	public void run() {
		rendering = true;
		RenderRegionListener renderRegion = intent.getRenderState();
		Bitmap finalBitmap = intent.getBitmap();
		// Without a usable bitmap, the render finishes at once with status -1 and no canvas.
		if (finalBitmap == null || finalBitmap.isRecycled()) {
			AppLog.error3(TAG,"PDFPageRaster render bitmap is null or had been recycled!");
			finishRender(null, null, renderRegion, -1);
			return;
		}

		int bmpWidth = finalBitmap.getWidth();
		int bmpHeight = finalBitmap.getHeight();

		// The work bitmap has the same size as the target, so the full copy below lines up through
		// the identity matrix.
		Bitmap workBitmap = CanvasPageRender.BitmapPool.getInstance().obtain(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
		bounds = getMappedRect(intent.getMatrix());
		int status = startNative(intent.getVisArea(), workBitmap, bounds, intent.isNightMode());

		// The bounds are clamped to the bitmap size, and this clamped area is what each step
		// reports to the listener.
		RectF renderedArea = clampRect(bounds, bmpWidth, bmpHeight);
		ResettableCanvas bitmapCanvas = PdfPools.sharedPool.acquire();
		// Checked again because the target bitmap can be recycled after the first check.
		if (finalBitmap.isRecycled()) {
			AppLog.error3(TAG,"PDFPageRaster render bitmap is null or had been recycled!");
			finishRender(bitmapCanvas, workBitmap, renderRegion, -1);
			return;
		}
		bitmapCanvas.setBitmap(finalBitmap);
		bitmapCanvas.clipRect(bounds);
		pauser = new AtomPause();
		// renders in 200 ms steps until finished or a callback asks to stop
		while (status == 1 && callback == null) {
			status = continueNative(200, pauser.getNativeHandle(), workBitmap);
			bitmapCanvas.drawBitmap(workBitmap, identityMatrix, null);
			if (status != 3) {
				renderRegion.setRegion(renderedArea.left, renderedArea.top, renderedArea.right, renderedArea.bottom);
			} else {
				break;
			}
		}
		
		closeNative();

		// Snapshot of the callback. With no stop request, annotations are drawn and copied again
		// and the page's after-load hook runs. Otherwise the stop callback is completed here.
		CompletionCallback done = callback;
		if (done == null) {
			page.displayAnnot(workBitmap, bounds);
			bitmapCanvas.drawBitmap(workBitmap, identityMatrix, null);
			page.onAfterLoad();
		} else {
			done.onComplete();
		}

		// A callback set after the snapshot but while rendering was still true is not completed by
		// setCallback. It is picked up here under the same lock, so it runs exactly once.
		CompletionCallback late;
		synchronized (this) {
			rendering = false;
			late = done == null ? callback : null;
			if (pauser != null) {
				pauser.destroy();
				pauser = null;
			}
		}
		if (late != null) {
			late.onComplete();
		}
		finishRender(bitmapCanvas, workBitmap, renderRegion, status);
	}

	/**
	 * Runs on every exit path. The listener's night-mode flag becomes true only for status 3. This
	 * object goes back to the pool at the end, so it must not be used afterwards.
	 */
	private void finishRender(final ResettableCanvas bitmapCanvas,
			final Bitmap workBitmap, RenderRegionListener renderState, int status) {
		PdfPools.sharedPool.release(bitmapCanvas);
		if (workBitmap != null) {
			CanvasPageRender.BitmapPool.getInstance().release(workBitmap);
		}
		if (renderState != null) {
			renderState.setNightMode(status == 3);
		}
		page.removeTask(intent);
		intent.release();
		recycle();
	}

	@Override
	public boolean canRender() {
		return rendering;
	}

	/**
	 * Flushing the pauser lets the current native step return early, so the loop can see the
	 * callback.
	 */
	@Override
	public synchronized void setCallback(CompletionCallback callback) {
		super.setCallback(callback);
		if (pauser != null) {
			pauser.flush();
		}
		// Set after run has handed out its callback: nothing else will complete this one.
		if (!rendering && this.callback != null) {
			this.callback.onComplete();
		}
	}

	@Override
	public void reset() {
		pauser = null;
		rendering = false;
		bounds = null;
		super.reset();
	}

	protected native long native_create(long page);

	private native int native_start(long contextHandle, Bitmap dstBitmap,
			float leftExcludingScrollbar, float topExcludingScrollbar,
			float rightExcludingScrollbar, float bottomExcludingScrollbar,
			int milSeconds, boolean nightMode);

	private native int native_continue(long contextHandle, int milSeconds,
			long hpauser, Bitmap baseBitmap);

	private native int native_close(long contextHandle);
}
