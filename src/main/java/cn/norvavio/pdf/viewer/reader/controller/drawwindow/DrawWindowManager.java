/*
 * Keeps one shared manager that tracks two regions and tells two groups of listeners about them,
 * the group chosen by the bit flags in DrawModes. updateRegion edits a pending snapshot from a
 * hint and a dirty rectangle, then posts a single RedrawTask to the main thread handler; when it
 * runs it copies the snapshot into pageRect and notifies the first group. A hint of 0 can also
 * update visibleRect and notify the second group at once, on the calling thread. clear, run from
 * onDetach, empties the lists, removes the pending task and resets the singleton so getInstance
 * builds a fresh one.
 */
package cn.norvavio.pdf.viewer.reader.controller.drawwindow;

import android.graphics.RectF;
import android.util.SparseArray;

import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawWindowManager extends ReaderComponent {


	/**
	 * 第一种callback
	 */
	private CopyOnWriteArrayList<DrawListener> firstListeners;

	/**
	 * 第二种callback
	 */
	private CopyOnWriteArrayList<DrawListener> secondListeners;

	/**
	 * 最近一次通知第一种callback的区域
	 */
	private RectF pageRect = new RectF();

	/**
	 * 当前可视区域
	 */
	private RectF visibleRect = new RectF();

	/**
	 * 区域过滤回调，两种callback通知前都会调用
	 */
	private DrawListener.DrawFilter renderCallback;

	/**
	 * 临时区域
	 */
	private RectF tempRect = new RectF();

	/**
	 * 旧的临时区域
	 */
	private RectF oldRect = new RectF();

	private SparseArray<LinkedList<Object>> cachedLists = new SparseArray<>();

	/**
	 * Public and mutable: getInstance fills it lazily and clear sets it back to null.
	 */
	public static DrawWindowManager instance = null;

	private DrawWindowManager(){
	}

	/**
	 * 通知第二种callback
	 * @param rect
	 * @param old
	 */
	private void notifySecondListeners(RectF rect, RectF old) {
		if (secondListeners == null || secondListeners.size() == 0) {
			return;
		}
		rect = notifyRectCallback(2, rect);
		// The list is a CopyOnWriteArrayList, so this loop runs over a snapshot and a listener may
		// add or remove listeners during the notification without disturbing it.
		for (DrawListener listener : secondListeners) {
			listener.onDrawChanged(2, rect, old);
		}
	}

	/**
	 * 通知第一种callback
	 * @param rect
	 * @param old
	 */
	private void notifyFirstListeners(RectF rect, RectF old) {
		if (firstListeners == null || firstListeners.size() == 0) {
			return;
		}

		rect = notifyRectCallback(1, rect);
		for (DrawListener listener : firstListeners) {
			listener.onDrawChanged(1, rect, old);
		}
	}

	/**
	 * 两个区域是否相等
	 * @param r1
	 * @param r2
	 * @return
	 */
	private boolean isRectChanged(RectF r1, RectF r2) {
		// Returns GeometryUtils.rectsEqual as it stands; updateRegion goes on only when this
		// returns false.
		return GeometryUtils.rectsEqual(r1, r2);
	}

	/**
	 * 确保第二种callback
	 */
	private synchronized void ensureSecondListeners() {
		if (secondListeners == null) {
			secondListeners = new CopyOnWriteArrayList<DrawListener>();
		}
	}

	/**
	 * 确保第一种callback
	 */
	private synchronized void ensureFirstListeners() {
		if (firstListeners == null) {
			firstListeners = new CopyOnWriteArrayList<DrawListener>();
		}
	}

	/**
	 * 实例
	 * @return
	 */
	public synchronized static DrawWindowManager getInstance() {
		if (instance == null) {
			instance = new DrawWindowManager();
		}
		return instance;
	}

	public void removeListener(DrawListener listener) {
		removeListener(1, listener);
	}

	/**
	 * 清理数据
	 */
	public void clear() {

		if (firstListeners != null) {
			firstListeners.clear();
		}

		if (secondListeners != null) {
			secondListeners.clear();
		}

		if (cachedLists != null) {
			cachedLists.clear();
		}

		pageRect = null;
		visibleRect = null;

		// Removes a posted task that has not run yet, so no first-group notification arrives after
		// clearing.
		MainThreadHandler.getInstance().removeCallback(redrawTask);

		instance = null;
	}

	/**
	 * 返回最近一次通知第一种callback的区域
	 * @return
	 */
	public RectF getPageRect() {
		return new RectF(pageRect);
	}

	/**
	 * 返回当前可视区域
	 * @return
	 */
	public RectF getVisibleRect() {
		return new RectF(visibleRect);
	}

	/**
	 * 重绘的任务runnable
	 */
	private class RedrawTask implements Runnable {

		/**
		 * True from posting until run starts; updateRegion posts only while it is false, so
		 * several calls before the task runs give one notification carrying the latest snapshot.
		 */
		private boolean scheduled = false;

		private RectF target;

		private RectF snapshot = new RectF();
		/**
		 * Reused on every run, so first-group listeners receive the same objects each time and
		 * their contents change on the next run.
		 */
		private RectF drawSnapshot = new RectF();
		private RectF tempSnapshot = new RectF();

		private RedrawTask(RectF target) {
			this.target = target;
		}

		/**
		 * 设置快照区域
		 * @param rect
		 */
		public void setSnapshot(RectF rect) {
			if (rect == null) {
				return;
			}
			snapshot.set(rect);
		}

		/**
		 * 设置是否已经安排绘制任务
		 * @param scheduled
		 */
		public void setScheduled(boolean scheduled) {
			this.scheduled = scheduled;
		}

		/**
		 * 是否已经安排绘制任务
		 * @return
		 */
		public boolean isScheduled() {
			return scheduled;
		}

		/**
		 * 返回快照区域
		 * @return
		 */
		public RectF getSnapshot() {
			return snapshot;
		}

		@Override
		public void run() {
			// Copied so that a later updateRegion writing the snapshot does not change the region
			// being delivered.
			drawSnapshot.set(snapshot);

			tempSnapshot.set(target);

			// The target is updated before the notification, and listeners receive the previous
			// region as oldRegion from the copy.
			target.set(drawSnapshot);
			// Cleared before notifying, so a call that arrives while the listeners run posts a
			// new task.
			scheduled = false;
			notifyFirstListeners(drawSnapshot, tempSnapshot);
		}
	}

	/**
	 * Declared after pageRect, so the initializer hands the task the rectangle that already
	 * exists; declared above it, the task would hold null.
	 */
	private RedrawTask redrawTask = new RedrawTask(pageRect);

	/**
	 * 更新区域
	 * @param hint
	 * @param dirtyRect
	 */
	public final void updateRegion(int hint, RectF dirtyRect) {
		boolean diff = false;

		RectF snapshot = redrawTask.getSnapshot();

		tempRect.set(snapshot);

		// Hints 1 to 4 move one edge of the pending region to the facing edge of dirtyRect:
		// snapshot (0,0,100,100) with hint 2 and dirtyRect.left 60 gives (0,0,60,100). Hint 0
		// replaces the region outright and any other hint leaves it unchanged.
		switch (hint) {
			case 0:
				tempRect.set(dirtyRect);
				diff = true;
				break;
			case 2:
				tempRect.right = dirtyRect.left;
				break;
			case 1:
				tempRect.left = dirtyRect.right;
				break;
			case 4:
				tempRect.bottom = dirtyRect.top;
				break;
			case 3:
				tempRect.top = dirtyRect.bottom;
				break;
			default:
				break;
		}

		if (!isRectChanged(tempRect, snapshot)) {
			redrawTask.setSnapshot(tempRect);

			if (!redrawTask.isScheduled()) {
				redrawTask.setScheduled(true);
				MainThreadHandler.getInstance().post(redrawTask);
			}

			// Only hint 0 reaches the second group, synchronously and after visibleRect is
			// updated; tempRect and oldRect are reused, so their contents change on the next call.
			if (diff && !isRectChanged(visibleRect, tempRect)) {
				oldRect.set(visibleRect);
				visibleRect.set(tempRect);
				notifySecondListeners(tempRect, oldRect);
			}
		}
	}

	/**
	 * 移除callback
	 * @param visibility
	 * @param listener
	 */
	public void removeListener(int visibility, DrawListener listener) {
		if (listener == null) {
			return;
		}

		if (DrawModes.hasFirstFlag(visibility)) {
			ensureFirstListeners();
			firstListeners.remove(listener);
		}
		if (DrawModes.hasSecondFlag(visibility)) {
			ensureSecondListeners();
			secondListeners.remove(listener);
		}
	}

	@Override
	protected void onDetach() {
		clear();
	}

	/**
	 * 回调矩形区域给filter
	 * @param viewMode
	 * @param region
	 * @return
	 */
	private RectF notifyRectCallback(int viewMode, RectF region) {
		// The filter sees the same RectF the listeners will receive; its boolean result is not
		// used.
		if (renderCallback != null) {
			renderCallback.onFilter(viewMode, region);
		}
		return region;
	}

	/**
	 * 添加callback
	 * @param listener
     */
	public void addListener(DrawListener listener) {
		addListener(1, listener);
	}

	/**
	 * 添加callback
	 * @param visibility
	 * @param listener
     */
	public void addListener(int visibility, DrawListener listener) {
		if (listener == null) {
			return;
		}
		boolean hasFirstFlag = DrawModes.hasFirstFlag(visibility);
		if (hasFirstFlag) {
			ensureFirstListeners();
			if(firstListeners.contains(listener)){
				return;
			}
			firstListeners.add(listener);
		}
		boolean hasSecondFlag = DrawModes.hasSecondFlag(visibility);
		if (hasSecondFlag) {
			ensureSecondListeners();
			if(secondListeners.contains(listener)){
				return;
			}
			secondListeners.add(listener);
		}
	}


	/**
	 * visibility is a bit set: 1 selects the first group, 2 the second, 3 both; higher bits are
	 * dropped by the mask with 3.
	 */
	public static class DrawModes {

		public static boolean hasFirstFlag(int visibility) {
			return (visibility & 3 & 1) != 0;
		}

		public static boolean hasSecondFlag(int visibility) {
			return (visibility & 3 & 2) != 0;
		}
	}
}
