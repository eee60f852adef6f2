/*
 * Turns a selected page region into a bitmap and runs a preview, save or share action on it.
 * setSelection supplies the region, and performAction shows a progress view, then loads the bitmap
 * on a background thread. loadBitmap looks the region up in an ImageDiskCache and, on a miss,
 * renders it to a temp file through BitmapExporter. After the action, finishLoading closes the
 * cache and posts closeTask to hide the progress view and refresh the page surface. cancel sets a
 * volatile flag checked between these steps and tears down the same state.
 */
package cn.norvavio.pdf.reader.shell.imgpreview.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;

import base.common.core.DebugConfig;
import app.util.AppLog;
import app.util.FileUtils;
import app.util.HashUtils;
import app.util.SizeFormatter;
import app.util.task.BackgroundTask;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.imgpreview.ImgPreviewFragment;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.util.BitmapUtils;
import cn.norvavio.pdf.share.util.ImageDiskCache;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.common.progress.popup.CircleProgressView;
import cn.norvavio.pdf.viewer.common.progress.popup.ProgressCache;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectParams;

import java.io.File;
import java.io.IOException;

/**
 * 调用Bitmap的Action处理者
 */
public class PictureMenuController {

    protected PDFRenderView_Logic renderView = null;

    private ViewBounds selection = null;
    private float[] points = null;
    /**
     * Set together by setSelection and read by buildCacheKey and startLoading.
     */
    private RectF selectionRect = null;

    private Runnable closeTask = null;
    private Runnable shareTask = null;

    private ImageDiskCache diskCache = null; //放入Cache时不能为空，读取Cache时如果为空，则重新读。
    /**
     * One fixed file is reused: BitmapExporter writes the rendered image there, and previewBitmap
     * or shareBitmap then overwrites it with PNG data.
     */
    private String tempImagePath = null;

    /**
     * Volatile because cancel is called from another thread while the background task reads the
     * flag.
     */
    private volatile boolean cancelled = false;

    private static final boolean DEBUG = DebugConfig.DEBUG;

    public PictureMenuController(PDFRenderView_Logic renderView) {
        this.renderView = renderView;
        tempImagePath = createTempPath();
    }

    private String buildCacheKey() {
        String filePath = DocumentSession.getInstance().getSourceFile().getPath();
        // The key joins the document path, selection rotation and rectangle hashCode, then hashes
        // the string. For example, the same rectangle at a different rotation gives a new key and
        // a fresh render.
        String hashCode = String.valueOf(selectionRect.hashCode());

        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append(filePath).append("#").append(selection.rotation).append("#").append(hashCode);
        return HashUtils.hash(sb.toString());
    }


    private Bitmap loadBitmap() {
        String cacheKey = buildCacheKey();
        Bitmap bm = getFromCache(cacheKey);
        // On a miss, the region is rendered to tempImagePath, stored in the cache and read back
        // from it, so any non-null result is decoded from the disk cache.
        if (bm == null) {
            boolean isSuccess = startLoading(tempImagePath);
            if (isSuccess) {
                putToCache(cacheKey, tempImagePath);
                // Checked after putToCache because cancel may have closed the cache during the
                // render, and getFromCache would otherwise reopen it.
                if (cancelled) {
                    return null;
                }
                bm = getFromCache(cacheKey);
            } else {
                return null;
            }
        }
        return bm;
    }

    private String createTempPath() {
        // Plain concatenation: the file name is appended directly to whatever getBmpDir returns.
        return BaseApplication.getInstance().getSDCardManager().getBmpDir() + ".temp.jpg";
    }

    private void showLoadFail() {
        ToastUtil.showShort(renderView.getContext(), R.string.pdf_menu_img_load_fail);
        finishLoading();
    }

    private void hideMenuPanel() {
        // Despite the name, this shows the progress view stored in ProgressCache if it is hidden.
        CircleProgressView progressView = (CircleProgressView) ProgressCache.getInstance().get(12);
        if (progressView != null) {
            progressView.showIfHidden();
        }
    }

    private boolean isHostAlive() {
        Activity activity = (Activity) renderView.getContext();
        return activity != null && !activity.isFinishing();
    }

    /**
     * Synchronized with putToCache and getFromCache, so the background task does not use the cache
     * while it is being closed. diskCache is set to null even if close throws, so the next
     * getFromCache opens a new one.
     */
    private synchronized void closeDiskCache() {

        if (diskCache != null && !diskCache.isClosed()) {
            try {

                if (DEBUG) {
                    AppLog.debug("PicturMenuController", "closeDiskCache ");
                }

                diskCache.close();
            } catch (IOException e) {
                AppLog.error("PicturMenuController", "finishLoading: error ", e);
            } finally {
                diskCache = null;
            }
        }
    }

    private void finishLoading() {
        cancelCloseTask();
        closeDiskCache();
        // Posted to the main thread because it touches views. cancelCloseTask above removes any
        // earlier pending one, so only the newest runs.
        closeTask = new Runnable() {

            @Override
            public void run() {
                // UI work is skipped once the activity is finishing.
                if (!isHostAlive()) {
                    return;
                }
                showMenuPanel();
                renderView.refreshSurface();
            }
        };
        MainThreadHandler.getInstance().post(closeTask);
    }

    private void saveToGallery(Bitmap bm) {

        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_action_save);

        boolean isSave = saveBitmapToGallery(bm, renderView.getContext());
        if (isSave) {
            ToastUtil.showShort(renderView.getContext(), R.string.pdf_menu_img_save_success);
        } else {
            ToastUtil.showShort(renderView.getContext(), R.string.pdf_menu_img_save_fail);
        }
    }

    private void shareBitmap(Bitmap bm) {


        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_action_share);

        String imgPath = tempImagePath;
        if (BitmapUtils.saveAsPng(bm, imgPath)) {
            shareFile(renderView.getContext(), new File(imgPath));
        }
    }


    public void performAction(final int action) {

        // The progress view is shown on the calling thread before the work moves to the
        // background.
        hideMenuPanel();

        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = loadBitmap();
                // A cancel during loading suppresses both the failure toast and the action.
                // finishLoading is not called on this path because cancel has done its own
                // teardown.
                if (cancelled) {
                    return;
                }

                // loadBitmap leaves reporting a load failure to this caller.
                if (bm == null) {
                    showLoadFail();
                    return;
                }

                // action codes: -977 preview, -975 save, -974 share
                if (action == -977) {
                    PictureMenuController.this.previewBitmap(bm);
                } else if (action == -975) {
                    saveToGallery(bm);
                } else if (action == -974) {
                    shareBitmap(bm);
                }

                // Runs after any action code, even one matching none of the three, to close the
                // cache and post closeTask.
                finishLoading();
            }
        });

    }

    private void previewBitmap(Bitmap bm) {

        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_action_preview);

        final String imgPath = tempImagePath;
        // The fragment is shown on the main thread only if the PNG was written; otherwise nothing
        // is previewed and no toast appears.
        if (BitmapUtils.saveAsPng(bm, imgPath)) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showPreviewFragment(imgPath);
                }
            });
        }
    }

    private void showMenuPanel() {
        // Despite the name, this hides the progress view that hideMenuPanel showed.
        CircleProgressView progressView = (CircleProgressView) ProgressCache.getInstance().get(12);
        if (progressView != null) {
            progressView.hide();
        }
    }

    private boolean startLoading(String imgPath) {

        boolean isSuccess = new BitmapExporter(renderView).renderToFile(selection, points, imgPath);

        if (DEBUG) {
            AppLog.debug("PicturMenuController", "startLoading: imgPath = " + imgPath + ", saveSuccess = " + isSuccess);
        }
        return isSuccess;
    }

    private void showPreviewFragment(String imgPath) {
        Context context = renderView.getContext();
        if (!(context instanceof BaseFragmentActivity)) {
            AppLog.error("PicturMenuController", "showImgPreviewFragment failed , hostWindow = " + context);
            return;
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) context;

        // cancelled is checked again because this runs later on the main thread, after the
        // background task has moved on.
        if (activity == null || activity.isFinishing() || cancelled) {
            return;
        }

        // An existing preview fragment is reused. Its existing arguments Bundle gets the new path
        // before the fragment is placed into pdf_shell_content.
        ImgPreviewFragment fragment = activity.findFragmentByClass(ImgPreviewFragment.class);

        if (fragment == null) {
            fragment = (ImgPreviewFragment) activity.createPopupDialog("/pdf/shell/ImgPreviewFragment").navigate();
        }

        Bundle arg = fragment.getArguments();

        arg.putString(ImgPreviewFragment.EXTRA_IMAGE_PATHS, imgPath);

        activity.replaceFragment(R.id.pdf_shell_content, fragment);
    }


    private synchronized void putToCache(String key, String tmpFilePath) {
        // Nothing is stored when the key is empty or the render left no file. It is also skipped
        // when diskCache is null, as it is after cancel or finishLoading closed it.
        if (SizeFormatter.isEmpty(key) || !FileUtils.isExistingPath(tmpFilePath)) {
            AppLog.error("PicturMenuController", "put2Cache: Ignore , reason : the file is not exist , or key is " + key);
            return;
        }

        if (diskCache == null) {
            return;
        }

        diskCache.put(key, new File(tmpFilePath), renderView.getContext().getApplicationContext());
    }

    private void cancelCloseTask() {
        if (closeTask != null) {
            MainThreadHandler.getInstance().removeCallback(closeTask);
        }
        closeTask = null;
    }

    /**
     * Opens the disk cache lazily. If opening fails it returns null, which loadBitmap treats as a
     * miss and renders again.
     */
    private synchronized Bitmap getFromCache(String cacheKey) {

        if (diskCache == null) {
            try {
                if (DEBUG) {
                    AppLog.debug("PicturMenuController", "getImgPreviewFromCache ");
                }

                diskCache = new ImageDiskCache(renderView.getContext().getApplicationContext());
            } catch (IOException e) {
                AppLog.error("PicturMenuController", "getImgPreviewFromCache: error", e);
                return null;
            }
        }

        return diskCache.getBitmap(cacheKey);
    }

    private boolean saveBitmapToGallery(Bitmap bitmap, Context context) {

        if (bitmap == null) {
            return false;
        }

        // The same timestamp goes into title and description; for example, 1000 gives
        // "pdf_img1000" and "pdf_img_1000".
        final long time = System.currentTimeMillis();

        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap,
                "pdf_img" + time,
                "pdf_img_" + time);
        // The bitmap is recycled here, and performAction only calls finishLoading afterwards.
        bitmap.recycle();

        return !SizeFormatter.isEmpty(url);
    }

    private void shareFile(final Context context, final File file) {

        if (!FileUtils.isExistingPath(file.getPath())) {
            return;
        }
        // A share still waiting on the main thread is replaced by this one.
        if (shareTask != null) {
            MainThreadHandler.getInstance().removeCallback(shareTask);
        }
        shareTask = new Runnable() {
            @Override
            public void run() {
                ShareManager.Builder bd = new ShareManager.Builder(context);
                bd.setMimeType("image/*");
                bd.setBackgroundRes(ThemeManager.getShareDialogBgRes());
                bd.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
                bd.setDividerColor(ThemeManager.getThemeColor(R.styleable.reader_window_line_color));
                bd.addFile(file);
                bd.setChooser(false);
                bd.build().showDialog("pictureView");
            }
        };
        MainThreadHandler.getInstance().post(shareTask);
    }

    public void setSelection(SelectParams params) {
        // The rectangle, view bounds and points all come from the same params, and the rectangle's
        // hashCode feeds the cache key.
        this.selectionRect = params.getOriginalRectF();
        this.selection = params.getCache();
        this.points = params.getOriginalPoint();
    }


    public void cancel() {
        // The flag is set first so the background task stops at its next check; then the pending
        // closeTask is dropped and the cache is closed.
        cancelled = true;
        cancelCloseTask();
        closeDiskCache();
    }

}
