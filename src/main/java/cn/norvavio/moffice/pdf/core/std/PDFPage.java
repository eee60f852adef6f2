/*
 * Wraps one native PDF page handle and its lifecycle. Instances come from PdfPools through obtain,
 * are bound by setContext, and go back to the pool through recycle, which unloads the native page
 * first when it can. Loading runs through beginLoad and the loadWaiter runnable, which steps
 * native loading until it leaves state 1. Rendering stores one task per intent: PDFPageRender runs
 * inline for waiting intents and PDFPageRaster runs in the background, and each task removes
 * itself through removeTask. The page monitor is shared state: removeTask, releaseBusy,
 * removeFlag, reset and loadWaiter call notifyAll so that waitUntilIdle can re-check
 * hasPendingWork. Lazily computed display and inverse matrices convert between screen and page
 * coordinates for hit testing and image lookup.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import app.util.task.BackgroundTask;
import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.action.PdfAction;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.hit.HitItem;
import cn.norvavio.moffice.pdf.core.hit.HitTester;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.pool.PdfPools;
import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.util.NativeHandleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDFPage {

	private static final String TAG = "PDFPage";

	/**
	 * Pairs an annotation type with the object that was hit. A HitItem is reported as Signature, a
	 * PdfAction as Link, and a PDFAnnotation under its own type.
	 */
	public static class HitResult {
		public PDFAnnotation.AnnotationType type;
		
		public Object target;
		
		private HitResult(PDFAnnotation.AnnotationType type, Object target) {
			this.type = type;
			this.target = target;
		}
		
		private static HitResult ofHitItem(HitItem item) {
			return new HitResult(PDFAnnotation.AnnotationType.Signature, item);
		}
		
		private static HitResult ofLink(PdfAction link) {
			return new HitResult(PDFAnnotation.AnnotationType.Link, link);
		}
		
		public static HitResult ofAnnotation(PDFAnnotation annot) {
			return new HitResult(annot.getType(), annot);
		}
	}

	/**
	 * Render tasks keyed by intent. render puts an entry, and each task takes its own entry out
	 * again through removeTask when it finishes.
	 */
	private Map<RenderIntent, AbstractRenderTask> tasks = new HashMap<>();
	/**
	 * loading is true from beginLoad until loadWaiter ends. stopping asks loadWaiter to break out
	 * of its loop, and loadWaiter clears it when it does.
	 */
	private volatile boolean loading;
	private volatile boolean stopping;

	/**
	 * Empty until ensurePageSize fetches it from native code, so an empty rect means the size has
	 * not been read yet.
	 */
	private RectF pageRect = new RectF();
	private PDFDocument document;
	private long handle;

	private int pageIndex;
	/**
	 * Bitmask of ongoing work whose bit names are in flagName. Any nonzero value keeps
	 * hasPendingWork true.
	 */
	private volatile int flags;
	private Matrix displayMatrix;
	private Matrix inverseMatrix;
	/**
	 * Reused by getHitAt, which locks on this array while converting a point.
	 */
	private final float[] pointBuffer = new float[2];

	private final Object linkLock = new Object();
	/**
	 * Changed only by acquireBusy and releaseBusy, and any positive count makes the page busy.
	 */
	private volatile int busyCount;
	private boolean forceRefresh;
	
	private final Object sizeLock = new Object();

	/**
	 * The page comes from a pool, so callers recycle it instead of dropping it. setContext asserts
	 * that the handle is nonzero and valid.
	 */
	public static PDFPage obtain(PDFDocument document, long handle, int index) {
		PDFPage page = PdfPools.pagePool.acquire();
		page.setContext(document, handle, index);
		return page;
	}

	/**
	 * Clears every field to the unbound state. A pageIndex of -1 makes resolvePageIndex ask native
	 * code again, and notifyAll wakes any waitUntilIdle caller so it re-checks.
	 */
	public void reset() {
		document = null;
		handle = 0;
		pageRect.setEmpty();
		loading = false;
		stopping = false;
		tasks.clear();
		pageIndex = -1;
		flags = 0;
		busyCount = 0;
		forceRefresh = false;
		inverseMatrix = null;
		displayMatrix = null;
		pointBuffer[0] = pointBuffer[1] = 0;
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * The native page is unloaded only while both the document and the page report valid. In every
	 * case the object is released to the pool.
	 */
	public synchronized void recycle() {
		if (document != null && document.isValid() && isValid()) {
			unloadNative();
			handle = 0;
			document = null;
		}
		PdfPools.pagePool.release(this);
	}

	private void unloadNative() {
		if (!isValid()) {
			return;
		}
		AppLog.debug3(TAG, "unload pdf page: " + getPageNumber() + " " + document.toString());
		PDFPage.this.native_unloadPage(handle);
	}

	private void setContext(PDFDocument document, long handle, int pageIndex) {
		this.document = document;
		this.handle = handle;
		this.pageIndex = pageIndex;
		AppLog.info(TAG, "setContext: create pdf page: " + pageIndex + " " + document.toString());

		Assert.check("nativePdfPage should not be 0.", handle != 0);
		Assert.check("invalid page", isValid());
	}

	/**
	 * Returns a copy, so callers cannot change pageRect. It does not call ensurePageSize, so the
	 * rect stays empty until some size getter has run.
	 */
	public RectF getPageRect() {
		return new RectF(pageRect);
	}
	
	/**
	 * Same values as getPageRect, but it loads the size first and writes into the caller's rect
	 * instead of allocating a new one.
	 */
	public void copyPageSize(RectF target) {
		ensurePageSize();
		target.left = pageRect.left;
		target.top = pageRect.top;
		target.right = pageRect.right;
		target.bottom = pageRect.bottom;
	}

	/**
	 * Asserts that native code returned status 0. The search is given the 1-based page number.
	 */
	public PDFPageSearch newSearch() {
		NativeHandle searchHandle = NativeHandleFactory.create();
		Assert.check("native_getPageSearch() failed.", native_getPageSearch(handle, searchHandle) == 0);
		return new PDFPageSearch(searchHandle.value(), getPageNumber());
	}

	public int getLoadState() {
		return native_getLoadState(handle);
	}

	/**
	 * Pending while loading, or while the task for this intent exists and reports canRender.
	 */
	public boolean isTaskPending(RenderIntent intent) {
		return loading || hasTask(intent);
	}

	/**
	 * Setting stopping also makes any running loadWaiter break out. The callback is then attached
	 * to the task, or run at once.
	 */
	public void stopTask(RenderIntent intent, CompletionCallback callback) {
		stopping = true;
		whenTaskDone(intent, callback);
	}

	public synchronized boolean hasTask(RenderIntent intent) {
		AbstractRenderTask task = tasks.get(intent);
		return task != null && task.canRender();
	}

	/**
	 * With no rendering task, the callback runs immediately on the caller's thread while the page
	 * lock is held. Otherwise it goes to the task through setCallback, and the task's non-null
	 * callback is what makes its render loop stop early.
	 */
	public synchronized void whenTaskDone(RenderIntent intent, final CompletionCallback callback) {
		if (!hasTask(intent)) {
			if (callback != null) {
				callback.onComplete();
			}
		} else {
			AbstractRenderTask task = tasks.get(intent);
			if (task != null) {
				task.setCallback(callback);
			} else if (callback != null) {
				callback.onComplete();
			}
		}
	}

	/**
	 * Waiting intents run PDFPageRender synchronously on the calling thread while the page lock is
	 * held. Other intents go to PDFPageRaster in the background. Rendering the same intent twice
	 * replaces its map entry.
	 */
	public synchronized void render(RenderIntent intent) {
		if (intent.isWait()) {
			AbstractRenderTask render = PDFPageRender.obtain(this, intent);
			tasks.put(intent, render);
			render.run();
		} else {
			AbstractRenderTask raster = PDFPageRaster.obtain(this, intent);
			tasks.put(intent, raster);
			BackgroundTask.execute(raster);
		}
	}

	public boolean hasTasks() {
		return !tasks.isEmpty();
	}
	
	public boolean isForceRefresh() {
		return forceRefresh;
	}
	
	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	/**
	 * waitUntilIdle and addAnnotation loop on this check. Any of loading, a stored task, a nonzero
	 * flag or a positive busy count counts as work.
	 */
	public boolean hasPendingWork() {
		return loading || hasTasks() || flags != 0 || isBusy();
	}

	/**
	 * Waiters are woken only once the last task is gone, because hasPendingWork stays true while
	 * any task remains.
	 */
	public synchronized void removeTask(RenderIntent intent) {
		tasks.remove(intent);
		if (!hasTasks()) {
			notifyAll();
		}
	}

	public void load() {
		startLoading();
	}
	
	/**
	 * Gives a 1-based number. If the native lookup fails, resolvePageIndex returns -2, so this
	 * returns -1.
	 */
	public final int getPageNumber() {
		return resolvePageIndex() + 1;
	}

	/**
	 * Caches the native index. A failed lookup leaves -1 in place, so it is tried again on the
	 * next call.
	 */
	private int resolvePageIndex() {
		if (pageIndex == -1) {
			pageIndex = native_getPageIndex(handle);
		}
		return pageIndex == -1 ? -2 : pageIndex;
	}

	public final PDFDocument getDocument() {
		return document;
	}

	public final long getHandle() {
		return handle;
	}
	
	/**
	 * sizeLock is separate from the page monitor, so size reads do not wait behind synchronized
	 * render or load calls.
	 */
	private void ensurePageSize(){
		synchronized (sizeLock) {
			if (pageRect.isEmpty()) {
				native_getPageSize(handle, pageRect);
			}
		}
	}
	
	public float getBottom(){
		ensurePageSize();
		return pageRect.bottom;
	}
	
	public float getRight(){
		ensurePageSize();
		return pageRect.right;
	}

	/**
	 * Two pages are equal when they share the native handle. hashCode folds the high and low 32
	 * bits of that same handle, so the two stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PDFPage)) {
			return false;
		} else {
			PDFPage other = (PDFPage) o;
			return handle == other.handle;
		}
	}

	@Override
	public int hashCode() {
		return (int) (handle ^ (handle >>> 32));
	}

	@Override
	public String toString() {
		return "Index : " + resolvePageIndex() + ", handle : " + Long.toHexString(handle);
	}

	/**
	 * Rotation is 0. The inverse matrix is always allocated but filled only when native code
	 * returns a display matrix. If native code fails, the inverse stays the identity and the
	 * display matrix stays null, so the next getDisplayMatrix call tries again.
	 */
	private void computeMatrices() {
		ensurePageSize();
		inverseMatrix = new Matrix();
		displayMatrix = computeDisplayMatrix(pageRect, 0);
		if (displayMatrix != null) {
			displayMatrix.invert(inverseMatrix);
		}
	}

	public synchronized Matrix getDisplayMatrix() {
		if (displayMatrix == null) {
			computeMatrices();
		}
		return displayMatrix;
	}

	public synchronized Matrix getInverseMatrix() {
		if (inverseMatrix == null) {
			computeMatrices();
		}
		return inverseMatrix;
	}

	/**
	 * Works on a snapshot of the intents so that stopRecursively can consume the list. The
	 * callback runs once the chain returns, which can come before later intents have stopped if an
	 * earlier task was still rendering.
	 */
	private synchronized void stopTasks(final CompletionCallback callback) {
		List<RenderIntent> intents = new ArrayList<>(tasks.keySet());
		if (!intents.isEmpty()) {
			stopRecursively(intents);
		}
		if (callback != null) {
			callback.onComplete();
		}
	}

	/**
	 * Stops one intent at a time, in order. The next intent is handled from the previous one's
	 * completion callback: this happens at once if that task was idle, or later when it finishes.
	 */
	private void stopRecursively(final List<RenderIntent> intents) {
		if (intents == null || intents.isEmpty()) {
			return;
		}
		AppLog.debug3(TAG, "stopByRecursion: " + intents.size());
		RenderIntent intent = intents.remove(0);
		if (intent != null) {
			stopTask(intent, new CompletionCallback() {
				@Override
				public void onComplete() {
					stopRecursively(intents);
				}
			});
		}
	}
	
	public boolean isBusy(){
		return busyCount > 0;
	}
	
	/**
	 * Wakes waitUntilIdle so it can re-check once the count drops.
	 */
	public synchronized void releaseBusy(){
		busyCount--;
		notifyAll();
	}
	
	public synchronized void acquireBusy(){
		busyCount++;
	}

	/**
	 * Before adding an annotation, this asks loading to stop, clears all flags, stops every task,
	 * and then blocks the thread that runs the completion until nothing is pending. Only then does
	 * it call the callback.
	 */
	public void addAnnotation(final CompletionCallback callback) {
		stopping = true;

		// Passing the whole mask to removeFlag clears every set bit. For example, flags 17 XOR 17
		// gives 0. flagName(17) logs "UNKNOW 17", because only single bits have names.
		if (flags != 0) {
			AppLog.debug3(TAG, "Flag: " + flagName(flags));
			removeFlag(flags);
		}

		stopTasks(new CompletionCallback() {
			@Override
			public void onComplete() {
				if (!hasPendingWork()) {
					if (callback != null) {
						callback.onComplete();
					}
				} else {
					// waitUntilIdle already loops, and this outer loop re-checks after it returns.
					while (hasPendingWork()) {
						waitUntilIdle();
					}
					if (callback != null) {
						callback.onComplete();
					}
					AppLog.warn2(TAG, "stopWorked");
				}
			}
		});
	}

	private static String flagName(int flag) {
		switch (flag) {
			case 1: return "PAGE SEARCH";
			case 2: return "REFLOW SEARCH";
			case 4: return "REFLOW";
			case 8: return "PRINT";
			case 16:
				return "SELECT";
			default:
				return "UNKNOW " + flag;
		}
	}

	public synchronized void addFlag(int flag) {
		flags |= flag;
	}

	/**
	 * XOR toggles the bits, so it clears a bit only when that bit is currently set. Waiters are
	 * woken after the change.
	 */
	public synchronized void removeFlag(int flag) {
		flags ^= flag;
		notifyAll();
	}

	/**
	 * Waits on the page monitor, which is woken by removeTask, releaseBusy, removeFlag, reset and
	 * loadWaiter. An interrupt is logged and the loop keeps waiting.
	 */
	private synchronized void waitUntilIdle() {
		while (hasPendingWork()) {
			try {
				wait();
			} catch (InterruptedException e) {
				AppLog.warn(TAG, "InterruptedException" , e);
			}
		}
	}

	/**
	 * When the state is not 0, the current state is returned unchanged.
	 */
	private int startLoading() {
		int state = getLoadState();
		// loading is only started from state 0
		if (state == 0) {
			state = native_startLoading(handle);
		}
		return state;
	}

	/**
	 * pauseTime is the millisecond budget handed to one native loading step.
	 */
	private int continueLoading(int pauseTime) {
		return native_continueLoading(handle, pauseTime);
	}

	/**
	 * Returns early if a load is already running or the page has reached state 3, which is the
	 * state PDFPageRender needs. With sync set, loadWaiter runs on the caller's thread while the
	 * page lock is held, and its own synchronized block re-enters that same lock.
	 */
	public synchronized void beginLoad(boolean sync) {
		if (loading || getLoadState() == 3) {
			return;
		}
		stopping = false;
		loading = true;
		if (sync) {
			loadWaiter.run();
		} else {
			BackgroundTask.execute(loadWaiter);
		}
	}
	
	/**
	 * One runnable per page, reused for every load.
	 */
	private Runnable loadWaiter = new Runnable() {

		@Override
		public void run() {
			// keeps loading in 100 ms steps while the state stays 1, unless a stop was requested
			for (int state = startLoading(); state == 1; state = continueLoading(100)) {
				if (stopping) {
					stopping = false;
					break;
				}
			}
			loading = false;
			// This locks the page, so threads waiting on the page are woken here.
			synchronized (PDFPage.this) {
				PDFPage.this.notifyAll();
			}
		}
	};
	
	/**
	 * Also passes the document's native pointer, so the document must still be bound.
	 */
	public void onAfterLoad() {
		native_onAfterLoadPage(document.getNativePointer(), handle);
	}
	
	/**
	 * Returns null for an invalid page. Otherwise it returns one wrapper for each root annotation
	 * handle that native code returns.
	 */
	public List<PDFAnnotation> getAnnotations() {
		if (!isValid()) {
			return null;
		}
		final long[] annots = native_getRootAnnotations(handle);
		List<PDFAnnotation> ret = new ArrayList<>();
		for (long annotHandle : annots) {
			ret.add(wrapAnnotation(annotHandle));
		}
		return ret;
	}
	
	/**
	 * Native code fills the nine values that Matrix.setValues expects. A nonzero status returns
	 * null.
	 */
	public Matrix computeDisplayMatrix(RectF rect, int screenRotate) {
		float[] values = new float[9];
		if (native_getDisplayMatirx(handle, values ,rect, screenRotate) == 0) {
			Matrix result = new Matrix();
			result.setValues(values);
			return result;
		}
		return null;
	}
	
	/**
	 * Uses the pageIndex field directly, not resolvePageIndex.
	 */
	public HitTester getTextPage() {
		return document.getElement(pageIndex);
	}
	
	public void displayAnnot(Bitmap dstBitmap, RectF displayBounds) {
		native_displayAnnot(handle, dstBitmap, displayBounds.left,
				displayBounds.top, displayBounds.right, displayBounds.bottom);
	}
	
	/**
	 * The screen point goes into page space through the inverse matrix. Native code fills
	 * imageBound in page space, and the display matrix maps it back to the screen. The result is
	 * false when there is no display matrix.
	 */
	public boolean fillImageAt(float screenX, float screenY, RectF imageBound){
		if(imageBound == null){
			return false;
		}
		float[] location = new float[2];
		location[0] = screenX;
		location[1] = screenY;
		getInverseMatrix().mapPoints(location);
		
		boolean containsImage = native_getImage(handle,location[0] , location[1], imageBound);
		Matrix displayMatrix = getDisplayMatrix();
		if (displayMatrix != null) {
			displayMatrix.mapRect(imageBound);
		} else {
			containsImage = false;
		}
		return containsImage;
	}
	
	/**
	 * Uses the same screen-to-page conversion as fillImageAt before native code saves the image
	 * found at that point.
	 */
	public boolean saveImageAt(float screenX, float screenY, String imageFilePath){
		float[] location = new float[2];
		location[0] = screenX;
		location[1] = screenY;
		getInverseMatrix().mapPoints(location);
		
		return native_saveImage(handle, location[0], location[1], imageFilePath);
	}

	/**
	 * Native code remembers the last link it hit, so linkLock keeps the lookup and the follow-up
	 * getLastLinkDest or getLastLinkURI read together across threads. Result 1 means a
	 * destination, 2 means a URI, and any other value means no link.
	 */
	private PdfAction getLinkAtPoint(float x, float y) {
		synchronized (linkLock) {
			int ret = native_getLinkAtPoint(handle, x, y);
			switch (ret) {
				case 1:
					return PdfAction.ofDestination(new PDFDestination(native_getLastLinkDest(handle), getDocument()));
				case 2:
					return PdfAction.ofUri(native_getLastLinkURI(handle));
				default:
					return null;
			}
		}
	}

	/**
	 * The form-fill variant is chosen by the flag. A returned handle of 0 means no annotation.
	 */
	private PDFAnnotation getAnnotAtPoint(boolean enableFormFill, float x, float y) {
		long ret;
		if (enableFormFill) {
			ret = native_getAnnotAtPoint_formfill(handle, x, y);
		} else {
			ret = native_getAnnotAtPoint(handle, x, y);
		}
		if (0L == ret) {
			return null;
		} else {
			return wrapAnnotation(ret);
		}
	}

	/**
	 * The text hit tester gets the raw screen point and is tried first. Annotations are then
	 * checked in page coordinates: link annotations are reported through their action and Unknown
	 * ones are ignored. Plain links are checked last.
	 */
	public HitResult getHitAt(boolean fillForm, float screenX, float screenY, int callFlag) {
		synchronized (pointBuffer) {
			if (!isValid()) {
				return null;
			}
			pointBuffer[0] = screenX;
			pointBuffer[1] = screenY;
			getInverseMatrix().mapPoints(pointBuffer);

			HitTester hitTester = getTextPage();
			if (hitTester != null) {
				HitItem hit = hitTester.hitTest(screenX, screenY);
				if (hit != null) {
					return HitResult.ofHitItem(hit);
				}
			}
			PDFAnnotation annot = getAnnotAtPoint(fillForm, pointBuffer[0], pointBuffer[1]);
			if (annot != null) {
				if (annot.getType() == PDFAnnotation.AnnotationType.Link) {
					return HitResult.ofLink(annot.getLink());
				} else if (annot.getType() != PDFAnnotation.AnnotationType.Unknown) {
					return HitResult.ofAnnotation(annot);
				}
			}

			PdfAction link = getLinkAtPoint(pointBuffer[0], pointBuffer[1]);
			if (link != null) {
				return HitResult.ofLink(link);
			}
		}
		return null;
	}

	/**
	 * A zero handle short-circuits, so native code is never asked about handle 0.
	 */
	public final boolean isValid() {
		return handle != 0L && native_isValid(handle);
	}

	private native int native_getPageIndex(long page);
	
	private native int native_getPageSearch(long page, NativeHandle nativeHandle);
	
	private native int native_getLoadState(long page);
	
	private native void native_getPageSize(long page, RectF outBox);
	
	private native boolean native_isValid(long page);

	private native int native_unloadPage(long page);
	
	private native int native_startLoading(long page);
	
	private native int native_continueLoading(long page, long timeout);
	
	private native int native_onAfterLoadPage(long document, long page);
	
	private native long[] native_getRootAnnotations(long page);
	
	private native int native_getDisplayMatirx(long page, float[] matrix,RectF rect, int screenRotate);
	
	private native int native_displayAnnot(long page,Bitmap output,float left,float top,float right,float bottom);
	
	private native boolean native_getImage(long page, float pdfX, float pdfY, RectF imageBound);
	
	private native boolean native_saveImage(long page, float pdfX, float pdfY, String imageFilePath);
	
	private native int native_getLinkAtPoint(long page, float pdfX, float pdfY);
	
	private native long native_getLastLinkDest(long page);
	
	private native String native_getLastLinkURI(long page);
	
	private native long native_getAnnotAtPoint_formfill(long page, float pdfX, float pdfY);
	
	private native long native_getAnnotAtPoint(long page, float pdfX, float pdfY);

	private native long native_addAnnot(long page, String annotTypeName);

	private native long native_addFreeTextAnnot(long page);

	private native void native_deleteAnnot(long page, long annot);

	public PDFAnnotation wrapAnnotation(long annot) {
		return PDFAnnotation.wrap(this, annot);
	}

	/**
	 * Fourteen types go through native_addAnnot by their enum name, and FreeTextTypewriter has its
	 * own native call. Any other type throws before the document is marked edited.
	 */
	public long addAnnotationOfType(PDFAnnotation.AnnotationType annotationType) {
		long newAnnot;
		switch (annotationType) {
			case Highlight:
			case Underline:
			case Squiggly:
			case StrikeOut:
			case Text:
			case Line:
			case Square:
			case Circle:
			case Polygon:
			case PolyLine:
			case Stamp:
			case Caret:
			case Ink:
			case Link:
				newAnnot = native_addAnnot(handle, annotationType.name());
				break;
			case FreeTextTypewriter:
				newAnnot = native_addFreeTextAnnot(handle);
				break;
			default:
				throw new UnsupportedOperationException("can not addAnnotation " + annotationType.name() + " annotation");
		}
		getDocument().markEdited();
		return newAnnot;
	}

	/**
	 * The document is marked edited only after the native delete returns.
	 */
	public void deleteAnnotation(PDFAnnotation annotation) {
		native_deleteAnnot(handle, annotation.getHandle());
		getDocument().markEdited();
	}
}
