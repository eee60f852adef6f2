/*
 * Renders one waiting intent synchronously on the caller's thread. It first loads the page, clips
 * the target area to the bitmap and to the visible area, and renders into a pooled patch bitmap
 * with a single native continue call that takes two pausers. The patch is composited onto the
 * intent's bitmap only when native code reports status 3. Every exit path calls invokeCallback and
 * then release, which removes the task, releases the intent, destroys the pausers and returns this
 * object to renderPool.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.pool.PdfPools;
import cn.norvavio.moffice.pdf.core.shared.ResettableCanvas;

public class PDFPageRender extends AbstractRenderTask {

	protected RenderHandle primaryPauser;
	protected RenderHandle secondaryPauser;
	protected boolean rendering;

	public PDFPageRender() {}

	/**
	 * Binds without going through the pool, yet recycle still releases the object into renderPool.
	 */
	public PDFPageRender(PDFPage page, RenderIntent intent) {
		start(page, intent);
	}

	public static PDFPageRender obtain(PDFPage page, RenderIntent intent) {
		PDFPageRender render = PdfPools.renderPool.acquire();
		render.start(page, intent);
		return render;
	}

	@Override
	protected long createNative(long parentHandle) {
		return native_create(parentHandle);
	}

	/**
	 * Both the clamped area and the whole mapped page rect are passed. A thumbnail intent switches
	 * the native memory argument between 1048576 and 4096.
	 */
	protected int startNative(RectF map, Bitmap bitmap, RectF mapAll, boolean nightMode) {
		return native_startRendering(nativeHandle, bitmap, mapAll.left,
				mapAll.top, mapAll.right, mapAll.bottom, map.left, map.top,
				map.right, map.bottom, (intent.isThumbnail() ? 1048576 : 4096), nightMode);
	}

	protected int continueNative(long primaryPauser, long secondaryPauser, Bitmap bitmap) {
		return native_continueRenderingUsePauser(nativeHandle, primaryPauser,
				secondaryPauser, bitmap);
	}

	protected int closeNative() {
		int ret = native_closeRendering(nativeHandle);
		nativeHandle = 0L;
		return ret;
	}

	@Override
	public void run() {
		rendering = true;

		// Blocks until loading ends or is stopped. If another load is already running, it returns
		// at once, the state check below fails, and nothing is drawn.
		page.beginLoad(true);
		// only a fully loaded page (state 3) can be rendered
		if (page.getLoadState() != 3) {
			invokeCallback();
			release();
			return;
		}

		Bitmap finalBitmap = intent.getBitmap();
		if (finalBitmap == null || finalBitmap.isRecycled()) {
			invokeCallback();
			release();
			return;
		}
		RectF visArea = intent.getVisArea();

		RectF mapped = getMappedRect(intent.getMatrix());
		RectF clamped = clampRect(mapped, finalBitmap.getWidth(), finalBitmap.getHeight());
		// Maps the intent's visible rect in place, then narrows clamped to the overlap. For
		// example, clamped (0,0,800,1000) with a mapped visArea of (0,600,800,1400) becomes
		// (0,600,800,1000). With no overlap, the task ends without drawing.
		if (visArea != null) {
			intent.getMatrix().mapRect(visArea);
			if (!clamped.intersect(visArea)) {
				invokeCallback();
				release();
				return;
			}
		}
		int widthEstimate = finalBitmap.getWidth();
		int heightEstimate = finalBitmap.getHeight();
		Bitmap patchBitmap = CanvasPageRender.BitmapPool.getInstance().obtain(widthEstimate, heightEstimate, Bitmap.Config.ARGB_8888);
		int status = renderInto(patchBitmap, mapped, clamped);

		// Only a complete render is composited. Any other status just frees the patch bitmap.
		if (status == 3) {
			ResettableCanvas composite = PdfPools.sharedPool.acquire();
			composite.setBitmap(finalBitmap);
			composite.clipRect(clamped);
			composite.drawBitmap(patchBitmap, identityMatrix, null);
			page.onAfterLoad();
			PdfPools.sharedPool.release(composite);
		}

		CanvasPageRender.BitmapPool.getInstance().release(patchBitmap);

		invokeCallback();
		release();
	}

	@Override
	public boolean canRender() {
		return rendering;
	}

	/**
	 * Flushing both pausers lets the native continue call return early. The callback itself is
	 * completed later by run through invokeCallback.
	 */
	@Override
	public synchronized void setCallback(CompletionCallback callback) {
		super.setCallback(callback);
		if (primaryPauser != null) {
			primaryPauser.flush();
		}
		if (secondaryPauser != null) {
			secondaryPauser.flush();
		}
	}

	private boolean isEmptyArea(RectF mapped) {
		return mapped.width() <= 0 || mapped.height() <= 0;
	}

	/**
	 * An empty area returns 2 without opening a native context. The continue step runs only if no
	 * callback was set first, so otherwise the result is the start status. Annotations are drawn
	 * only when rendering completes with status 3.
	 */
	private int renderInto(Bitmap bitmap, RectF mapped, RectF clamped) {
		if (isEmptyArea(clamped)) {
			return 2;
		}

		int ret = startNative(clamped, bitmap, mapped, intent.isNightMode());
		primaryPauser = new AtomPause();
		secondaryPauser = new AtomPause();
		
		if (callback == null) {
			ret = continueNative(primaryPauser.getNativeHandle(), secondaryPauser.getNativeHandle(), bitmap);
		}

		closeNative();
		
		if (ret == 3) {
			page.displayAnnot(bitmap, mapped);
		}
		rendering = false;
		return ret;
	}

	private void invokeCallback() {
		if (callback != null) {
			callback.onComplete();
		}
	}
	
	/**
	 * The task leaves the page before the pausers are destroyed. recycle comes last, so the object
	 * must not be used after this.
	 */
	private void release() {
		page.removeTask(intent);
		intent.release();
		
		rendering = false;
		if (secondaryPauser != null) {
			secondaryPauser.destroy();
			secondaryPauser = null;
		}
		if (primaryPauser != null) {
			primaryPauser.destroy();
			primaryPauser = null;
		}
		recycle();
	}

	public void recycle() {
		PdfPools.renderPool.release(this);
	}

	@Override
	public void reset() {
		primaryPauser = null;
		secondaryPauser = null;
		rendering = false;
		super.reset();
	}

	protected native long native_create(long page);

	protected native int native_startRendering(long context, Bitmap output,
			float wholeLeft, float wholeTop, float wholeRight,
			float wholeBottom, float areaLeft, float areaTop, float areaRight,
			float areaBottom, int memoryType, boolean nightMode);

	protected native int native_continueRendering(long context, long pauser1,
			long pauser2, Bitmap base);

	protected native int native_continueRenderingUsePauser(long context,
			long pauser1, long pauser2, Bitmap base);

	protected native int native_closeRendering(long context);
}
