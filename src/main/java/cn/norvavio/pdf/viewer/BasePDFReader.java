/*
 * Base activity for the PDF reader: it checks that the intent's FILEPATH names an existing file,
 * attaches a set of singleton components to itself, wires the render view, then opens the document
 * through DocumentSession and queues itself as a pending task whose run() completes setup. Closing
 * goes through destroyDocument, which saves the read position and releases the shared page cache;
 * DestroyTask and DestroyFinishTask then return to the main thread to either run a switch callback
 * or finish the activity. switchDocument reuses that path to tear down one file and open another
 * in the same screen. Lifecycle callbacks save edits on pause, persist reader settings on stop,
 * and release shared caches when components report paused.
 */
package cn.norvavio.pdf.viewer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import base.common.core.DebugConfig;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.pool.PdfPools;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.common.progress.popup.ProgressCache;
import cn.norvavio.pdf.viewer.link.LinkHandler;
import cn.norvavio.pdf.viewer.lifecycle.ComponentManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.link.scroll.ScrollMemoryStore;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.cache.PageBitmapCache;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayFactory;
import cn.norvavio.pdf.viewer.reader.animation.AnimationRunner;
import cn.norvavio.pdf.viewer.reader.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.shell.PdfEventDispatcher;
import cn.norvavio.pdf.viewer.settings.AnnotationColorManager;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.base.ReaderViews;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;

import java.io.File;

/**
 * <p>@属性: PDF reader activity base class . </p>
 */
public abstract class BasePDFReader extends OrientationActivity implements Runnable {

    //True while the document is being closed; consecutive destroy requests are ignored.
    private boolean destroying = false;
    /**
     * Set in onCreate only when FILEPATH is non-empty and the file exists; finish, onPause,
     * onResume and onStop skip their reader work when it is false.
     */
    boolean hasFile = false;
    /**
     * True after recreation from saved state or a restoreReader call; switchDocument clears it.
     */
    private boolean restored;

    /**
     * Unlocked means unspecified orientation; locked uses the stored orientation, and a negative
     * stored value (for example -1) falls back to SENSOR_PORTRAIT. Called on each resume and from
     * restoreReader.
     */
    private void applyReaderSettings() {
        //App settings
        ReaderSettings settings = ReaderStateManager.getInstance().getReaderSettings();
        //Orientation lock
        if (!settings.isScrollLock()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(settings.getScreenOrientation() < 0
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    : settings.getScreenOrientation());
        }

        //Keep the screen lit
        if (AppSettings.isKeepScreenOn(getApplicationContext())) {
            keepScreenOn();
        } else {
            cancelKeepScreenOn();
        }
    }

    @Override
    protected boolean shouldFinishOnBack() {
        ReaderViews views = getReaderController();
        if (views == null) {
            return false;
        }
        PDFRenderView_Logic renderView = views.getRenderView();
        return renderView != null && renderView.handleBackPress();
    }

    //Clear resources.
    protected void releaseResources() {
        // Order matters: page bitmaps for the current document are cleared before the cache is
        // reset and before components and pools are released.
        ReaderStateManager.getInstance().clearModeTasks();
        DocumentSession.getInstance().removePendingTask(this);
        PageBitmapCache.clearCache(DocumentSession.getInstance().getDocument());
        PageBitmapCache.reset();
        ComponentManager.getInstance().releaseAll();
        PdfPools.clearAll();
        AppLog.debug("PDFDocument", "dispose all instance");

    }

    public abstract ReaderViews getReaderController();

    public void destroyAndFinish() {
        // Posted to the main thread; cancelAll drops other posted work, and super.finish bypasses
        // this class's finish override, which would only queue another save action.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                DocumentSession.getInstance().stopEngine();
                //try to remove other tasks before finished
                MainThreadHandler.getInstance().cancelAll();
                BasePDFReader.super.finish();
            }
        });
    }

    // Register the listener.
    protected void registerListeners() {
        // If components report paused, the previous document is torn down as a switch, so the
        // activity is not finished, before every singleton below is attached to this activity.
        if (ComponentManager.getInstance().isPaused()) {
            destroyDocument(true, null);
        }

        ViewStateController.getInstance().attach(this);
        ReaderStateManager.getInstance().attach(this);
        ProgressCache.getInstance().attach(this);
        DocumentSession.getInstance().attach(this);
        ReaderRectManager.getInstance().attach(this);
        PdfEventDispatcher.getInstance().attach(this);
        DrawWindowManager.getInstance().attach(this);
        OverlayFactory.getInstance().attach(this);
        LinkHandler.getInstance().attach(this);
        AnimationRunner.getInstance().attach(this);
        AnnotationColorManager.getInstance().attach(this);
        SaveController.getInstance().attach(this);
        AnnotationController.getInstance().attach(this);
    }

    // Init renderView.
    protected void initRenderView() {
        attachRenderView(getReaderController().getRenderView());
    }

    /**
     * Lets the render view draw: page refreshes are dropped until this is set.
     */
    private void attachRenderView(PDFRenderView renderView) {
        OverlayFactory.getInstance().setLogic(renderView);
        renderView.setPageRefresh(true);
    }

    /**
     * Builds the reader views again after the previous document was released.
     */
    private void resetViews() {
        ReaderViewsManager.getInstance().createController(this);
    }

    /**
     * Releases what this screen holds for the open document: its orientation listeners and the
     * pending open task.
     */
    protected void releaseReader() {
        clearOrientationListeners();
        DocumentSession.getInstance().removePendingTask(this);
    }

    /**
     * Restores the reader once after it shows: applies the stored reader settings again.
     */
    protected void restoreReader() {
        restored = true;
        if (hasFile) {
            applyReaderSettings();
        }
    }

    /**
     * The fill-sign app shows no reader toolbar.
     */
    public boolean isToolBarDisabled() {
        return AppUtils.isFillSign(this);
    }

    public boolean isRestored() {
        return restored;
    }

    /**
     * Clearing destroying lets a later destroyDocument run again; run() calls this after the
     * document has opened.
     */
    protected void resetState() {
        destroying = false;
        hideLoading();
    }

    /**
     * Each guard returns without saving; the memory is stored under the file's absolute path.
     */
    public void saveReadPosition() {
        File readFile = DocumentSession.getInstance().getSourceFile();
        if (readFile == null || !readFile.exists()) {
            return;
        }
        ReaderViews views = getReaderController();
        if (null == views) {
            return;
        }
        PDFRenderView_Logic renderView = views.getRenderView();
        if (null == renderView || null == renderView.getReadMgr()) {
            return;
        }
        ScrollMemory memory = renderView.getReadMgr().getRenderer();
        if (null == memory) {
            return;
        }
        // Stored in seconds: for example 12345678 ms becomes 12345.
        memory.saveTime = System.currentTimeMillis() / 1000;
        ScrollMemoryStore.saveScrollMemory(readFile.getAbsolutePath(), memory);
    }

    /**
     * Switch the document.
     */
    public void switchDocument(final String filePath) {
        // The string passed to openDocument is read from the session before teardown. The old
        // document is destroyed as a switch, so the activity stays open, and the callback rebuilds
        // views, reattaches listeners and the render view, then opens the new file.
        showLoading(false);
        restored = false;
        final String password = DocumentSession.getInstance().getFileName();
        saveReadPosition();
        destroyDocument(true, new Runnable() {
            @Override
            public void run() {
                resetViews();
                registerListeners();

                initRenderView();

                openDocument(filePath, password);
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (DocumentSession.getInstance().isModified() == false) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Without a file there is nothing to save, so the activity finishes at once.
        if (!hasFile) {//没有PDF 文件
            super.finish();
            return;
        }

        //show the comment dialog`
        if (AccountPrefs.getInstance().shouldPromptRating(BaseApplication.getInstance().getVersionCode())) {
            AccountPrefs.getInstance().setShowCommentDialog(true);
        }

        // With a file, finishing is deferred: SaveController runs this action, which posts
        // destroyDocument(false), and that ends in destroyAndFinish.
        SaveController.getInstance().setPendingAction(new Runnable() {
            @Override
            public void run() {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        destroyDocument(false, null);
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are recomputed before the content view is laid out again for the new
        // configuration.
        ScreenInfo.initScreen(this);
        ReaderViews controller = getReaderController();
        if (controller != null) {
            controller.getContentView().requestLayout();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        // Window features must be requested before any content view is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);

        ScreenInfo.initScreen(this);

        final String filePath = getIntent().getStringExtra("FILEPATH");

        hasFile = !TextUtils.isEmpty(filePath) && new File(filePath).exists();
        if (!hasFile) {
            // This goes through the no-file branch of finish, so the activity closes immediately.
            finish();
            return;
        }

        // Components are attached before the render view is wired and the document is opened, so
        // they all see this activity when opening starts.
        registerListeners();

        //init render view
        initRenderView();

        openDocument(filePath, null);
        //打开文档从哪里跳转的统计
        StatisticsReporter.getInstance().logDocumentPageFrom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clear resources when exit pdf reader.
        if (ComponentManager.getInstance().isPaused()) {
            releaseResources();
        }
    }

    @Override
    protected void onPause() {
        //Triggers a save.
        if (this.hasFile && !AppUtils.isFillSign(BaseApplication.getInstance())) {
            SaveController.getInstance().saveIfNeeded();
        }

        super.onPause();

        if (this.isFinishing() && AppUtils.isFillSign(BaseApplication.getInstance()) && this.hasFile) {
            releaseResources();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasFile) {
            applyReaderSettings();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.hasFile) {
            ReaderStateManager.getInstance().getReaderSettings().persist(true);
        }
    }

    @Override
    public void run() {
        // Runs as the session's pending task after openDocument. It removes itself first, then
        // sets the account name on password-protected documents.
        DocumentSession.getInstance().removePendingTask(this);
        boolean isCheckPassword = DocumentSession.getInstance().getDocument()!=null && DocumentSession.getInstance().getDocument().isPasswordRequired();
        if (isCheckPassword) {
            String username = AccountPrefs.getInstance().getAccountName();
            DocumentSession.getInstance().getDocument().setUserName(username);
        }

        // createManager is called only when a manager already exists.
        if (PdfEventDispatcher.getInstance().getManager() != null) {
            PdfEventDispatcher.getInstance().createManager();
        }
        resetState();
    }

    public void openDocument(final String filePath, final String filePass) {
        DocumentSession.getInstance().open(filePath, filePass);
        // Queues this activity so its run() completes setup once the session processes pending
        // tasks.
        DocumentSession.getInstance().addPendingTask((Runnable) this);
    }

    public void destroyDocument(final boolean isSwitchFile, final Runnable destroyCallback) {
        // The destroying flag turns repeated calls into no-ops until resetState clears it.
        if (destroying) {
            return;
        }
        destroying = true;
        saveReadPosition();
        clearOrientationListeners();

        // While components report active, the cache is not released: a non-switch close finishes
        // directly, and a switch returns without running its callback.
        if (ComponentManager.getInstance().isActive()) {
            if (!isSwitchFile) {
                destroyAndFinish();
            }
            return;
        }

        showLoading(false);
        //clear the draw window.
        if (!isSwitchFile && ReaderViewsManager.getInstance() != null
                && ReaderViewsManager.getInstance().getController() != null
                && ReaderViewsManager.getInstance().getController().getRenderView() != null) {
            ReaderViewsManager.getInstance().getController().getRenderView().clearDrawWindow();
        }

        if (!DebugConfig.isRelease) {
            Log.d("PDFDocument", "Start destroy document");
        }
        // The close callback fires when the shared page cache finishes releasing, and it continues
        // the teardown through DestroyTask.
        SharedPageCache.getInstance().setCloseCallback(new DestroyTask(this, destroyCallback, isSwitchFile));
        SharedPageCache.getInstance().release();
    }

    /**
     * It's runnable for SharedPageCache#close callback.
     */
    static class DestroyTask implements Runnable {

        /**
         * The activity, optional switch callback and switch flag carried from destroyDocument to
         * DestroyFinishTask.
         */
        final BasePDFReader reader;
        final Runnable callback;
        final boolean switchFile;

        DestroyTask(
                final BasePDFReader reader,
                final Runnable callback,
                final boolean switchFile) {
            this.reader = reader;
            this.callback = callback;
            this.switchFile = switchFile;
        }

        @Override
        public void run() {
            // post it to ui thread
            MainThreadHandler.getInstance().post(new DestroyFinishTask(this));

        }
    }

    static class DestroyFinishTask implements Runnable {

        final DestroyTask task;

        DestroyFinishTask(final DestroyTask t) {
            this.task = t;
        }

        @Override
        public void run() {
            // The switch callback runs first; finish() passes no callback, and a non-switch close
            // then ends in destroyAndFinish.
            if (task.callback != null) {
                task.callback.run();
            }
            if (!DebugConfig.isRelease) {
                Log.d("PDFDocument", "Finish destroy document");
            }
            if (!task.switchFile) {
                task.reader.destroyAndFinish();
            }
        }
    }
}
