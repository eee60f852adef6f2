/*
 * Carries one request to show the image at a uri in an ImageView, and runs as a task that hands
 * itself to the Loader chosen by the uri's scheme. The view is held weakly and tagged with the uri
 * at construction, so isViewValid can later tell whether the view was rebound to another uri or
 * hidden. Placeholder and bitmap updates go to the main thread as a single pending task; each new
 * post, and cancel, first removes the one still queued. Equality and hashing use the uri alone.
 */
package cn.norvavio.pdf.share.image.request;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import base.common.core.DebugConfig;
import cn.norvavio.pdf.share.image.core.ImageLoader;
import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;
import cn.norvavio.pdf.share.image.decode.ImageMeasure;
import cn.norvavio.pdf.share.image.decode.Md5Utils;
import cn.norvavio.pdf.share.image.loader.Loader;
import cn.norvavio.pdf.share.image.loader.LoaderManager;
import cn.norvavio.pdf.share.image.config.DisplayOptions;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public class BitmapRequest implements Runnable {
	private static final boolean DEBUG = DebugConfig.DEBUG;
	/**
	 * Weak so a queued request does not keep its view from being collected.
	 */
	private Reference<ImageView> imageViewRef;
	public DisplayOptions placeholders;
	public ImageLoader.OnLoadCompleteListener listener;
	public String imageUri = "";
	public String cacheKey = "";
	public boolean needsReload = false;
	/**
	 * Volatile because cancel writes it under the monitor while run reads it without the lock.
	 */
	private volatile boolean cancelled = false;
	private AtomicLong startTime = null;
	// Guarded by this request's monitor.
	private Runnable pendingTask = null;

	public BitmapRequest(ImageView view, String imageUri,
			DisplayOptions displayOptions,
			ImageLoader.OnLoadCompleteListener listener) {
		if (DEBUG) {
			startTime = new AtomicLong();
			touchTimestamp();
		}
		this.imageViewRef = new WeakReference<ImageView>(view);
		this.placeholders = displayOptions;
		this.listener = listener;
		this.imageUri = imageUri;
		// isViewValid compares against this tag, so a later request for another uri on the same
		// view invalidates this one.
		view.setTag(imageUri);
		this.cacheKey = Md5Utils.getStringMd5(this.imageUri);
	}

	private String getScheme(String imageUri) {
		// 取 "://" 之前的部分作为 scheme
		if (imageUri.contains("://")) {
			String[] items = imageUri.split("://");
			return items[0];
		} else {
			ImageLoaderLog.warn("BitmapRequest", "wrong scheme, image uri is : "
					+ imageUri);
			return "";
		}
	}

	private boolean hasLoadingPlaceHolder(DisplayOptions displayOptions) {
		// 判断是否有加载中的图片
		return !(displayOptions == null || displayOptions.loadingResId <= 0);
	}

	/**
	 * Callers hold the monitor. Removing the queued runnable before replacing it keeps at most one
	 * display update pending, so a placeholder still in the queue cannot later overwrite a newer
	 * bitmap.
	 */
	private void cancelPendingTask() {
		if (pendingTask != null) {
			MainThreadHandler.getInstance().removeCallback(pendingTask);
			pendingTask = null;
		}
	}

	private Loader getLoader() {
		// 按链接的 scheme 获取加载器
		String scheme = getScheme(imageUri);
		return LoaderManager.getInstance().getLoader(scheme);
	}

	public int getTargetWidth() {
		// 获取宽度
		return ImageMeasure.measureWidth(imageViewRef.get());
	}

	public int getTargetHeight() {
		// 获取高度
		return ImageMeasure.measureHeight(imageViewRef.get());
	}

	public boolean isViewValid() {
		// 视图仍存在、可见，且仍绑定在本请求的 uri 上
		return !(imageViewRef.get() == null
				|| imageViewRef.get().getVisibility() != View.VISIBLE || !imageViewRef
				.get().getTag().equals(imageUri));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (BitmapRequest.class != o.getClass()) {
			return false;
		}
		BitmapRequest another = (BitmapRequest) o;
		if (imageUri == null) {
			// Two null uris are equal; a null uri never equals a non-null one.
			return !(another.imageUri != null);
		}
		// 判断路径的重复
		return imageUri.equals(another.imageUri);
	}

	public boolean load() {
		return getLoader().loadFromCache(this, true);
	}

	public void touchTimestamp() {
		if (DEBUG && startTime != null) {
			startTime.set(System.currentTimeMillis());
		}
	}

	public synchronized void showErrorPlaceHolder() {
		if (hasErrorPlaceHolder(placeholders)) {
			cancelPendingTask();
			pendingTask = new Runnable() {
				@Override
				public void run() {
					// The view may have been collected by the time the main thread runs this.
					ImageView imageView = getImageView();
					if (imageView == null) {
						return;
					}
					// CENTER shows the placeholder at its own size instead of scaling it.
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setImageResource(placeholders.errorResId);
					ImageLoaderLog.debug(
							"BitmapRequest",
							"showFailedPlaceHolder: uri = "
									+ imageUri);
				}
			};
			MainThreadHandler.getInstance().post(pendingTask);
		} else {
			ImageLoaderLog.warn(
					"BitmapRequest",
					"showLoadFailedImg: there is no vaild error_place_holder");
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((imageUri == null) ? 0 : imageUri.hashCode());
		// Only the uri contributes, matching equals.
		if (imageViewRef == null || imageViewRef.get() == null) {
			ImageLoaderLog.error("BitmapRequest", "hashCode: mImageViewRef = "
					+ imageViewRef, new Exception());
		}
		result = result * prime;
		return result;
	}

	public synchronized void showLoadingPlaceHolder() {
		// Unlike the error placeholder, the loading one is skipped for a hidden view or one
		// rebound to another uri.
		if (!isViewValid() || !hasLoadingPlaceHolder(placeholders)) {
			return;
		}
		cancelPendingTask();
		pendingTask = new Runnable() {
			@Override
			public void run() {
				ImageView imageView = getImageView();
				if (imageView == null) {
					return;
				}
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(placeholders.loadingResId);
				ImageLoaderLog.debug(
						"BitmapRequest",
						"showLoadingPlaceHolder: uri = "
								+ BitmapRequest.this.imageUri);
			}
		};
		MainThreadHandler.getInstance().post(pendingTask);
	}

	public long getElapsedMillis() {
		// Without DEBUG startTime is null, so -1 is returned instead of reading it.
		if (DEBUG) {
			return System.currentTimeMillis() - startTime.get();
		} else {
			return -1L;
		}
	}

	public void run() {
		if (BitmapRequest.DEBUG) {
			ImageLoaderLog
					.info("BitmapRequest", "[perf] 入队-被处理 的 响应时间 : "
							+ getElapsedMillis());
			// Restarting the timer here makes the second log measure only the load itself, not the
			// queue wait.
			touchTimestamp();
		}
		// Checked at run time because the view may have been hidden or reused while the request
		// waited.
		if (this.cancelled || !isViewValid()) {
			ImageLoaderLog
					.info("BitmapRequest",
							"Ignore ,reason : the request is cancel or imageview is invisible ,uri = "
									+ this.imageUri);
			return;
		}
		getLoader().load(this);
		if (BitmapRequest.DEBUG) {
			ImageLoaderLog.info("BitmapRequest",
					"[perf] 任务的消耗时间 : " + getElapsedMillis());
		}
	}

	public String toString() {
		return " imageUri = " + imageUri;
	}

	public ImageView getImageView() {
		return this.imageViewRef.get();
	}

	private boolean hasErrorPlaceHolder(DisplayOptions displayOptions) {
		return !(displayOptions == null || displayOptions.errorResId <= 0);
	}

	public synchronized void showBitmap(final Bitmap bitmap) {
		cancelPendingTask();
		pendingTask = new Runnable() {
			@Override
			public void run() {
				ImageView imageView = getImageView();
				if (imageView == null) {
					return;
				}
				imageView.setImageBitmap(bitmap);
				ImageLoaderLog.debug(
						"BitmapRequest",
						"showSucessBitmap: uri = "
								+ BitmapRequest.this.imageUri);
			}
		};
		MainThreadHandler.getInstance().post(pendingTask);
	}

	public synchronized void cancel() {
		// Also drops any queued display update; a run already past its check still calls load.
		this.cancelled = true;
		cancelPendingTask();
	}
}
