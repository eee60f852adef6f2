/*
 * Keeps one PageRenderTask per laid-out page in a SparseArray and drives their rendering through a
 * BitmapRenderer, one task at a time at first and later two. Layout callbacks add and remove
 * tasks; renderNext picks the next unrendered task, preferring a visible page, gives it a pooled
 * or new bitmap with computed bounds and zoom, and starts the render. The renderer reports back
 * through onPageRendered and onRenderDone, which update task flags, release the bitmap from
 * rendering, start the next task and forward the event to every registered listener. The render
 * counters are plain fields updated without locking, and the renderer delivers its callbacks on
 * the main thread.
 */
package cn.norvavio.pdf.viewer.reader.cache;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReadBgColors;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.LayoutListener;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;

import java.util.ArrayList;

/**
 TileManager
 缓存系统核心类

 */

public class TileManager implements BitmapRenderer.RenderListener, LayoutListener {
	private final String TAG = null;
	// 渲染Bitmap任务回调
	private ArrayList<BitmapRenderer.RenderListener> listeners;
	// 渲染器
	private BitmapRenderer renderer;
	// 布局
	private ContinuousLayout logic;
    // 最大渲染数
	private int maxRenders = 1;
	// 当前渲染数
	private int activeRenders = 0;
    // 渲染任务集合
    private volatile SparseArray<PageRenderTask> tiles = new SparseArray<PageRenderTask>();
    // Bitmap缓存池
    private PageBitmapPool bitmapCache = new PageBitmapPool();
    // 是否第一次渲染
	private boolean firstRender = true;
    // 渲染模式 (ColorTheme)
	private ColorTheme renderMode = ColorTheme.DEFAULT;
    // PDFRenderView
	private PDFRenderView renderView;

	@Override
	public void onRectChanged(float scaleX, float scaleY, float pivotX, float pivotY) {
		// 暂无操作
	}

	@Override
	public void onPageAdded(PageInfo page) {
		// 渲染新页
		addTile(page);
	}

	@Override
	public void onPageRemoved(PageInfo page) {
		// 移除渲染
		removeTile(page);
	}

	@Override
	public void onScrolled(float oldX, float oldY) {
		// 暂无操作
	}

    /**
     * 创建新的渲染任务
     * 1. 赋值
     * 2. 放入Sparse
     * 3. 开始渲染(Next方法)
     * @param page PageInfo
     */
    private void addTile(PageInfo page) {
		PageRenderTask task = new PageRenderTask();
		// The task's key and pageIndex are taken from page.rotation; removeTile looks the task up
		// by the same field.
		task.pageIndex = page.rotation;
		task.pageWidth = page.width;
		task.pageHeight = page.height;
		// Uses the pool's current bitmap size, so single stays false while that size is still
		// unset.
		task.single = isZoomedIn(task.pageWidth, task.pageHeight);
		tiles.put(task.pageIndex, task);
		// Each added page tries to start a render at once; renderNext does nothing if the active
		// limit is already reached.
		renderNext(true);
	}

    /**
     * 释放渲染任务
     * @param page PageInfo
     */
    private void removeTile(PageInfo page) {
		final PageRenderTask task = tiles.get(page.rotation);
		tiles.remove(page.rotation);
		if (task != null && task.bitmap != null && !task.bitmap.isRecycled()) {
			// A task still being rendered keeps its bitmap until completion, when the callback
			// hands it to recycleTileAsync; otherwise the task is taken out of the pool right
			// away.
			if (task.needsRender) {
				task.addCallback(new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        recycleTileAsync(task);
                    }
                });
			} else {
				// 释放完成
				bitmapCache.removeEntry(task);
				task.rendered = false;
				task.bitmap = null;
			}
		}
	}

    /**
     * 接收页面改变通知
     * @param task PageRenderTask
     * @param dirty RectF
     */
    private void notifyPageRendered(PageRenderTask task, RectF dirty) {
		// listeners is only created in addListener, so a listener must be added before the first
		// render event arrives.
		for (BitmapRenderer.RenderListener listener : listeners) {
			listener.onPageRendered(task, dirty);
		}
	}

	public void setColorTheme(ColorTheme theme) {
		this.renderMode = theme;
	}

    /**
     * 接收渲染完成通知
     * @param task PageRenderTask
     * @param result boolean
     * @param isFinal boolean
     */
    private void notifyRenderDone(PageRenderTask task, boolean result, boolean isFinal) {
		for (BitmapRenderer.RenderListener listener : listeners) {
			listener.onRenderDone(task, result, isFinal);
		}
	}

    /**
     * 添加渲染监听
     * @param listener BitmapRenderer.RenderListener
     */
    public void addListener(BitmapRenderer.RenderListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<BitmapRenderer.RenderListener>();
		}
		listeners.add(listener);
	}

    /**
     * 判断页面宽高比是否大于缓存Bitmap宽高比的2倍 (整数除法)
     * @param pageWidth float
     * @param pageHeight float
     * @return boolean
     */
    private boolean isZoomedIn(float pageWidth, float pageHeight) {
		int viewWidth = bitmapCache.viewWidth;
		int viewHeight = bitmapCache.viewHeight;
		// Returns false while the pool size is zero, which also avoids dividing by a zero height.
		if (viewWidth == 0 || viewHeight == 0) {
			return false;
		}

		// The ratio is compared against an integer quotient: a 540x960 pool gives 1080 / 960 = 1,
		// so a 600x400 page (1.5) counts as zoomed in and a 600x800 page (0.75) does not.
		int pageScale = 2 * viewWidth;
		return pageWidth / pageHeight > pageScale / viewHeight;
	}

	public void refresh(boolean writeNight) {
		if (writeNight) {
			// With writeNight set, pending file writes are cancelled and the cache for the current
			// document is cleared before the tasks are reset.
			PageBitmapCache.cancelWrites();
			PageBitmapCache.clearCache(DocumentSession.getInstance().getDocument());
		}

		cancelAll(false);
		for (int index = 0; index < tiles.size(); index++) {
			PageRenderTask task = tiles.valueAt(index);
			// Clearing both flags makes every task eligible again in nextTileToRender.
			task.rendered = false;
			task.needsRender = false;
		}
		renderNext(true);
	}

    /**
     * 渲染下一个Task
     * @param isPageRender boolean
     */
    private void renderNext(boolean isPageRender) {
		// Caps concurrent renders at maxRenders; onRenderDone decrements activeRenders and calls
		// back here, which keeps the queue moving.
		if (activeRenders >= maxRenders) {
			return;
		}

		PageRenderTask task = nextTileToRender();
		// priority counts starts since the last completion, which resets it to 0; once the chosen
		// task has been started four times without that reset, renderNext stops rather than trying
		// another task.
		if (task == null || task.priority >= 4) {
			return;
		}

		activeRenders++;
		task.priority = task.priority + 1;
		// 从缓存池分配Bitmap
		if (task.bitmap == null || task.bitmap.isRecycled()) {
			prepareBitmap(task);
		}
		// PV进行渲染
		if (task.bitmap != null) {
			task.needsRender = true;
            // pinned follows the night mode of the current theme and is passed to RenderIntent as
            // its last argument.
            task.pinned = renderMode.isNightMode();
			renderer.render(task, isPageRender);
		} else {
			// No bitmap could be allocated, for example after an out-of-memory error, so the slot
			// reserved above is given back.
			activeRenders--;
		}
	}

    /**
     * 为Task分配Bitmap并计算渲染区域
     *  1. 优先复用缓存池中的Bitmap
     *  2. 缓存池没有可用Bitmap时创建新的Bitmap
     *  3. 最终计算渲染区域和缩放大小
     * @param task PageRenderTask
     */
    private void prepareBitmap(PageRenderTask task) {
		PageBitmapPool.PoolEntry entry = bitmapCache.acquireEntry(task);
		int top = 0;
		// A pooled entry whose bitmap was recycled is discarded and replaced by a fresh bitmap.
		if (entry == null || entry.bitmap.isRecycled()) {
			if (entry != null && entry.bitmap.isRecycled()) {
				bitmapCache.discardEntry(entry);
			}

			Bitmap bitmap = createBitmap();
			if (bitmap != null) {
				task.bitmap = bitmap;
                // 已创建的Bitmap放入缓存池
                if (task.bitmap.getWidth() == bitmapCache.viewWidth
                        && task.bitmap.getHeight() == bitmapCache.viewHeight) {
                    bitmapCache.addEntry(task);
                }
			}
		} else {
			if (!entry.removed) {
				// For a reused entry not marked removed, the new region starts at the bottom of
				// the entry's current bounds, so the task takes the area below it in the same
				// bitmap.
				top = entry.getBounds().bottom;
			}

			task.bitmap = entry.bitmap;
            bitmapCache.addEntry(task);
		}
		// Task边界属性
		if (task.bitmap != null) {
			task.bounds = computeRect(task.bitmap.getWidth(), task.bitmap.getHeight(), task.pageWidth, task.pageHeight, top);
		} else {
			task.bounds = computeRect(bitmapCache.viewWidth, bitmapCache.viewHeight, task.pageWidth, task.pageHeight, top);
		}
		// zoom maps page units to bitmap pixels: bounds 540 wide on a 600-wide page give 0.9.
		task.zoom = task.bounds.width() / task.pageWidth;
	}

    /**
     * 刷新任务
     * @param pageIndex int
     */
    public void refreshPage(int pageIndex) {
		PageBitmapCache.cancelWrites();
		PageBitmapCache.removePage(pageIndex);
		// Only the matching page's flags are reset; renderNext(false) then starts a non-final
		// render, so on the live path its region updates are ignored and its completion arrives as
		// THUMB_TILE_DONE or TILE_ABORTED.
		cancelAll(false);
		for (int index = 0; index < tiles.size(); index++) {
			PageRenderTask task = tiles.valueAt(index);
			if (task.pageIndex == pageIndex) {
				task.rendered = false;
				task.needsRender = false;
				break;
			}
		}
		renderNext(false);
	}

    /**
     * 准备任务
     * @return PageRenderTask
     */
    private PageRenderTask nextTileToRender() {
		PageRenderTask task = null;
		for (int index = 0; index < tiles.size(); index++) {
			PageRenderTask indexTask = tiles.valueAt(index);
			// Skips tasks already rendered or in flight, but only while they still hold a live
			// bitmap; a task whose bitmap is gone is picked again.
			if ((indexTask.rendered || indexTask.needsRender) && indexTask.bitmap != null && !indexTask.bitmap.isRecycled()) {
				continue;
			}

			// The first eligible task in key order is the fallback; the first eligible visible
			// page replaces it and ends the search.
			if (task == null) {
				task = indexTask;
			}
			if (logic.isPageVisible(indexTask.pageIndex)) {
				task = indexTask;
				break;
			}
		}
		return task;
	}

	private void cancelAll(final boolean clear) {
		for (int index = 0; index < tiles.size(); index++) {
		    final PageRenderTask task = tiles.valueAt(index);
			// Each task's removeCallback gets a new callback that recycles the bitmap only when
			// clear is true.
			task.removeCallback(new CompletionCallback() {
                @Override
                public void onComplete() {
                    if (clear) {
                        task.recycleBitmap();
                    }
                }
            });
		}
	}

    /**
     * 回收Bitmap
     * @param task PageRenderTask
     */
    private void recycleTileAsync(final PageRenderTask task) {
		// Posted through MainThreadHandler so the pool and the task fields change on that
		// handler's thread, whichever thread ran the completion callback.
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				bitmapCache.removeEntry(task);
				task.rendered = false;
				task.bitmap = null;
			}
		});
	}

    /**
     * Bitmap创建
     * @return Bitmap
     */
    private Bitmap createBitmap() {
		int viewWidth = bitmapCache.viewWidth;
		int viewHeight = bitmapCache.viewHeight;
		if (viewWidth <= 0 || viewHeight <= 0) {
			// Without a pool size the bitmap is half the screen's short side by half its long
			// side, e.g. 1080x1920 gives 540x960, and that size is stored in the pool.
			viewWidth = (int) (0.5F * Math.min(ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx()));
			viewHeight = (int) (0.5F * Math.max(ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx()));
			bitmapCache.setSize(viewWidth, viewHeight);
		}

		Bitmap bitmap = null;
		if (viewWidth > 0 && viewHeight > 0) {
			try {
				// RGB_565 has no alpha channel; the bitmap is pre-filled with the reading
				// background color for the view's current mode.
				bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
				bitmap.eraseColor(ReadBgColors.getBgColor(renderView.getReadBGMode()));
			} catch (OutOfMemoryError oom) {
				// On out-of-memory the error is logged and null is returned, which callers treat
				// as having no bitmap.
				System.gc();
				AppLog.error(TAG, "OOM on create pv bmp", oom);
			}
		}
		return bitmap;
	}

    /**
     * 计算bound
     * @param width int
     * @param height int
     * @param pageWidth float
     * @param pageHeight float
     * @param top int
     * @return Rect
     */
    private Rect computeRect(int width, int height, float pageWidth, float pageHeight, int top) {
		Rect rect = new Rect();
		float single = pageWidth / pageHeight;
		// Fits the page's aspect ratio into the bitmap starting at top: a bitmap narrower than the
		// page uses its full width, otherwise its full height; a 540x960 bitmap (0.5625) with a
		// 600x800 page (0.75) gives width 540 and height round(540 / 0.75) = 720.
		if (width / (float) height <= single) {
			rect.set(0, top, width, Math.round(top + width / single));
		} else {
			rect.set(0, top, Math.round(height * single), top + height);
		}
		return rect;
	}

    /**
     * Bitmap渲染回调
     * @param task PageRenderTask
     * @param dirtyRect RectF
     */
    @Override
	public void onPageRendered(PageRenderTask task, RectF dirtyRect) {
		// A region update already marks the task rendered, so nextTileToRender skips it even
		// before completion.
		task.rendered = true;
		notifyPageRendered(task, dirtyRect);
	}

    /**
     * 渲染完成回调，并进行预处理
     * @param task PageRenderTask
     * @param result boolean
     * @param isFinal boolean
     */
    @Override
	public void onRenderDone(PageRenderTask task, boolean result, boolean isFinal) {
		if (result) {
			task.rendered = true;
		}

		// The slot is freed before the empty check, so the count stays right even after all tasks
		// were removed.
		activeRenders--;
		if (tiles.size() <= 0) {
			return;
		}
		// 释放绑定的Bitmap
		if (task.bitmap != null) {
			// Resets the start counter, raises the limit to 2 after the first completion that
			// holds a bitmap, and releases the bitmap's rendering state in the pool.
			task.priority = 0;
			if (firstRender) {
				firstRender = false;
				maxRenders = 2;
			}

			task.needsRender = false;
			bitmapCache.releaseRendering(task);
		}

		// The next render starts before listeners hear about this one, and isFinal is passed on as
		// that render's final flag.
		renderNext(isFinal);
		notifyRenderDone(task, result, isFinal);
	}

	public TileManager(PDFRenderView view) {
		this.renderView = view;
		// The view's base logic must be a ContinuousLayout; registering here lets layout page
		// events drive addTile and removeTile.
		logic = (ContinuousLayout)this.renderView.getBaseLogic();
		logic.addListener(this);
		renderer = new BitmapRenderer();
		renderer.setListener(this);
	}

	public PageRenderTask getTile(int pageIndex) {
		return tiles.get(pageIndex);
	}

	public void destroy() {
		// Detaches from the renderer and drops its queued messages first, then recycles every
		// task's bitmap through cancelAll(true); the manager cannot be used afterwards because
		// renderer and listeners become null.
		renderer.clearListener(this);
		renderer.release();
		cancelAll(true);
		tiles.clear();
		listeners.clear();
		renderer = null;
		listeners = null;
	}

}
