/*
 * Runs the PDF reading screen, registered under a router path. registerListeners attaches this
 * activity to the reader's singleton managers and installs tool, overlay and menu providers bound
 * to the render view, and releaseResources removes the listeners added there. Key events reach the
 * reader controller before the base activity, and pending annotation pages are flushed both on
 * pause and on finish.
 */
package cn.norvavio.pdf.reader;

import android.view.KeyEvent;

import base.common.core.DebugConfig;
import cn.norvavio.pdf.reader.tool.ToolFactory;
import cn.norvavio.pdf.reader.tool.menu.PictureMenuProvider;
import cn.norvavio.pdf.reader.tool.overlay.RenderFactory;
import cn.norvavio.pdf.reader.main.ShellManager;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.base.ReaderViews;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.attached.components.scrollbar.PageLayoutCache;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayFactory;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.outline.OutlineManager;
import cn.norvavio.pdf.viewer.support.ColorHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

@Route(path = "/reader/PDFReader")
public class PDFReader extends BasePDFReader implements ThemeManager.ThemeListener {

    /**
     * Sends the file name, page count, scanner flag and file size in bytes, but only when the
     * session is saveable and has a source file; otherwise nothing is reported.
     */
    private void reportOpenedDocument() {
        if (DocumentSession.getInstance().isSaveable()) {
            File sourceFile = DocumentSession.getInstance().getSourceFile();
            if (sourceFile != null) {
                StatisticsReporter.getInstance().reportDocumentInfo(
                        sourceFile.getName(),
                        DocumentSession.getInstance().getPageCount(),
                        DocumentSession.getInstance().getDocument().isScanner(),
                        sourceFile.length()
                );
            }
        }
    }

    /**
     * Removes the AttachedViewManager state listener and the theme listener added in
     * registerListeners, resets annotation state and releases the reader, all before the base
     * class releases its own resources.
     */
    @Override
    protected void releaseResources() {
        ViewStateController.getInstance().removeStateListener(AttachedViewManager.getInstance());
        ThemeManager.getInstance().removeListener(this);
        AnnotationUtil.reset();
        releaseReader();
        super.releaseResources();
    }

    @Override
    public ReaderViews getReaderController() {
        return ReaderViewsManager.getInstance().getController();
    }

    /**
     * The base registration runs first. The calls after ReaderViewsManager.attach reach the
     * controller through getReaderController, which asks that manager for it, and the tool,
     * overlay and menu providers are all built around that controller's render view.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        ThemeManager.getInstance().attach(this);
        ThemeManager.getInstance().addListener(this);
        ReaderViewsManager.getInstance().attach(this);
        ReaderViewsManager.getInstance().getController().onShow();
        getReaderController().getRenderView().setControllerFactory(new ToolFactory(getReaderController().getRenderView()));
        ShellManager.getInstance().attach(this);
        AttachedViewManager.getInstance().attach(this);
        PageLayoutCache.getInstance().attach(this);
        ReaderInstanceHolder.getInstance().attach(this);
        AnnotationController.getInstance().attach(this);
        ViewStateController.getInstance().addStateListener(AttachedViewManager.getInstance());
        OverlayFactory.getInstance().setProvider(new RenderFactory(getReaderController().getRenderView()));
        OutlineManager.getInstance().attach(this);
    }

    @Override
    protected void resetState() {
        super.resetState();
        ShellManager.getInstance().init();
        PDFRenderView renderView = getReaderController().getRenderView();
        renderView.setMenuUtil(new PictureMenuProvider(renderView));
        reportOpenedDocument();
        // Outside debug builds, finish the reader when the stored check holds
        if (!DebugConfig.DEBUG &&
                (TemporaryPrefs.isDocumentOpen(this))) {
            for (int i = 0; i < 5; i++) {
                finish();
            }
        }
    }

    /**
     * Colours the bars from the reader window background theme attribute, with dark status bar
     * icons and full screen; onThemeChanged later updates only the navigation bar colour.
     */
    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(
                ColorHelper.toColor(
                        ThemeManager.getThemeColor(R.styleable.reader_window_background_color)
                ))
                .autoNavigationBarDarkModeEnable(true)
                .statusBarDarkFont(true)
                .fullScreen(true);
    }

    /**
     * Flushes pending annotation pages before the base finish, passing true unless the reader is
     * in single mode; onPause does the same, so pages are also flushed when the activity is only
     * paused.
     */
    @Override
    public void finish() {
        AnnotationController.getInstance().flushPendingPages(
                !ReaderStateManager.getInstance().isSingleMode()
        );
        super.finish();
    }

    @Override
    public void onThemeChanged() {
        DisplayUtils.setNavigationBarColorCompat(
                getWindow(),
                ThemeManager.getThemeColor(
                        cn.norvavio.pdf.viewer.R.styleable.reader_window_background_color
                )
        );
    }

    /**
     * Because && binds tighter than ||, the controller handles the key first when it exists, and
     * super sees it only when the controller is null or returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (getReaderController() != null) && getReaderController().onKeyDown(keyCode, event) ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (getReaderController() != null) && getReaderController().onKeyUp(keyCode, event) ||
                super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        AnnotationController.getInstance().flushPendingPages(
                !ReaderStateManager.getInstance().isSingleMode()
        );
        super.onPause();
    }

    /**
     * restoreReader runs only when isRestored reports false. With a scroll lock set, the activity
     * finishes through the override above, including its annotation flush, and the lock is cleared
     * afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isRestored()) {
            restoreReader();
        }
        if (ReaderStateManager.getInstance().isScrollLocked()) {
            finish();
            ReaderStateManager.getInstance().clearScrollLock();
        }
    }
}
