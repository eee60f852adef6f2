/*
 * Singleton front for page thumbnails, page navigation and picture conversion, passing rendering
 * and conversion on to one Convert2PicEngine. Callers pass 0-based page indexes; clampPage and
 * getPageRatio turn them into the 1-based numbers the engine receives. A thumbnail is shown by
 * tagging the ImageView with a render type and handing a pdf_thumbnail uri to the engine's
 * ImageLoader, which PdfThumbnailLoader parses back into a page index. init must run before
 * thumbnails are shown, and dispose drops both engine and singleton so the next getInstance starts
 * afresh.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.util.AppLog;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.image.decode.Md5Utils;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.io.File;

public class Convert2PicManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile Convert2PicManager instance = null;
    private boolean enabled;
    private Convert2PicEngine engine = new Convert2PicEngine();
    /**
     * Lets init configure the engine once per manager instance; reinitialize does not check it.
     */
    private boolean initialized = false;
    private volatile ConvertParams params;

    private String buildThumbnailUri(int pageIndex, int resolutionType) {
        StringBuilder builder = new StringBuilder();
        // The uri keys the image cache: an MD5 of the source path, the reader-ready flag, the
        // render type and, after "#", the page index that PdfThumbnailLoader reads back. Example:
        // page 4 with type -2 ends in "=trueresolutionType=-2#4", since nothing separates the flag
        // from resolutionType.
        builder.append("pdf_thumbnail://")
                .append(Md5Utils.getStringMd5(getInstance().getTempFile().getPath()))
                .append("&isNightMode=")
                .append(ReaderStateManager.getInstance().isReaderReady())
                .append("resolutionType=")
                .append(resolutionType)
                .append("#")
                .append(pageIndex);
        return builder.toString();
    }

    // converts a 0-based page index into a 1-based page number within the document
    private int clampPage(int pageIndex) {
        // Example with 10 pages: -3 and 0 both give 1, 9 gives 10, and 15 gives 10.
        if (pageIndex < 0) {
            return 1;
        }
        if (pageIndex > getTotalPageCount() - 1) {
            return getTotalPageCount();
        }
        return pageIndex + 1;
    }

    public static Convert2PicManager getInstance() {
        if (instance == null) {
            synchronized (Convert2PicManager.class) {
                if (instance == null) {
                    instance = new Convert2PicManager();
                }
            }
        }
        return instance;
    }

    public void showFitThumbnail(ImageView imageView, int pageIndex) {
        // Tag key -1 carries the render type that PdfThumbnailLoader switches on; -2 selects
        // renderSmartThumb.
        imageView.setTag(-1, -2);
        showThumbnail(imageView, buildThumbnailUri(pageIndex, -2));
    }

    public File getTempFile() {
        return this.engine.getTempFile();
    }

    public int getCurrentPageIndex() {
        // The read manager's value is taken as a 1-based page number and mapped to a 0-based
        // index: below 1 gives 0, and above the total gives the last index.
        int current = ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount();
        if (current < 1) {
            AppLog.error("Convert2PicManager", "getCurPageIndex error, curPageNum = " + current);
            return 0;
        } else if (current <= getTotalPageCount()) {
            return current - 1;
        } else {
            AppLog.error("Convert2PicManager", "getCurPageIndex error, curPageNum = " + current + " , total = " + getTotalPageCount());
            return getTotalPageCount() - 1;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getMemoryBudget() {
        return this.engine.getMemoryBudget();
    }

    public int getTotalPageCount() {
        // A count below 1 is logged but still returned, so callers can get 0.
        if (this.engine.getPageCount() < 1) {
            AppLog.error("Convert2PicManager", "getTotalPageNum error pageNum = " + this.engine.getPageCount());
        }
        return this.engine.getPageCount();
    }

    public Bitmap renderSmartThumb(int pageIndex, int width, int height) {
        return this.engine.renderSmartThumb(clampPage(pageIndex), width, height);
    }

    public ConvertParams getParams() {
        // Double-checked creation; params is volatile, so other threads see the lazily built
        // object fully constructed.
        if (this.params == null) {
            synchronized (this) {
                if (this.params == null) {
                    this.params = new ConvertParams();
                }
            }
        }
        return this.params;
    }

    public void dispose() {
        AppLog.debug("Convert2PicManager", "dispose");
        // Afterwards the engine field is null and the singleton is cleared; getInstance then
        // builds a new manager with a new engine.
        Convert2PicEngine current = this.engine;
        if (current != null) {
            current.dispose();
            this.engine = null;
        }
        instance = null;
    }

    public void jumpToPage(int page) {
        // The double state takes no page jumps.
        if (ViewStateController.getInstance().isDoubleState()) {
            AppLog.debug("Convert2PicManager", "Ignore, reason: the mode is reflow");
            return;
        }
        page = clampPage(page);
        BaseParams params = null;
        if (ViewStateController.getInstance().isSingleState()) {
            BaseParams.ParamsBuilder pbuilder = JumpParams.builder();
            ((JumpParams) pbuilder.setPage(page)).setMode(2);
            params = pbuilder.build();
        }
        // Checked after the single state, so if both report true the zoom params are the ones
        // used.
        if (ViewStateController.getInstance().isFullscreenState()) {
            BaseParams.ParamsBuilder zpbuilder = ZoomParams.builder();
            ((ZoomParams) zpbuilder.setPage(page)).setMode(0);
            params = zpbuilder.build();
        }
        if (params == null) {
            AppLog.error("Convert2PicManager", " error, reason: the read mode is not page or single , pageMode = " + ViewStateController.getInstance().getState());
        } else {
            ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().bindSource(params, null);
        }
    }

    private void showThumbnail(ImageView imageView, String uri) {
        this.engine.showImage(imageView, uri);
    }

    public void showFillThumbnail(ImageView imageView, int pageIndex) {
        // -4 selects renderFitThumb in PdfThumbnailLoader.
        imageView.setTag(-1, -4);
        showThumbnail(imageView, buildThumbnailUri(pageIndex, -4));
    }

    public Bitmap renderFitThumb(int pageIndex, int width, int height) {
        return this.engine.renderFitThumb(clampPage(pageIndex), width, height);
    }

    public void init(Context context) {
        if (!this.initialized) {
            AppLog.debug("Convert2PicManager", "init");
            this.initialized = true;
            this.engine.init(context);
        }
    }

    public void startConvert(ConvertParams params) {
        // A null page list is ignored without a log; an empty one is logged and also ignored.
        if (params.getPageIndexes() != null) {
            if (!params.getPageIndexes().isEmpty()) {
                this.engine.startConvert(params);
                return;
            }
            AppLog.error("Convert2PicManager", " Ignore , PageIndexList is empty ");
        }
    }

    public void cancelConvert() {
        this.engine.cancelConvert();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getPageRatio(int pageIndex) {
        // The generator gets a 1-based number here, with no clamping.
        return this.engine.getPageRatio(pageIndex + 1);
    }

    public void reinitialize(Context context) {
        // Bypasses the initialized flag and rebuilds the engine's image loader setup.
        this.engine.reinitialize(context);
    }
}
