/*
 * Backs the reader's bottom toolbar by exposing a reflowEnabled flag and a toolbar color for data
 * binding, and by turning taps into calls on shared singletons. ViewStateController holds the view
 * state and zoom mode, ReaderStateManager holds the mode and the stored ReaderSettings, and
 * ReaderViewsManager holds the controller with its render and annotation views. reflowEnabled is
 * true only while the state is 2. updateReflowState recomputes it, and that happens at
 * construction and after each read-mode toggle. The tool dialog and the settings dialog are built
 * fresh for each request.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import base.common.core.DebugConfig;
import app.util.AppLog;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;
import cn.norvavio.pdf.reader.shell.toolbar.bottombar.tool.BottomToolDialog;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView;

public class BottomBarVM extends BaseViewModel<PDFReader> {
    private static final boolean DEBUG = DebugConfig.DEBUG;

    /**
     * Only updateReflowState writes this flag, so code elsewhere that changes the view state must
     * call it or the flag goes stale.
     */
    public ObservableBoolean reflowEnabled = new ObservableBoolean();
    /**
     * Set once in the constructor from the light grey color resource, and nothing here changes it
     * afterwards.
     */
    public ObservableInt toolbarColor;

    public BottomBarVM(PDFReader reader, String licenseName) {
        super(reader);
        toolbarColor = new ObservableInt(
                reader.getApplicationContext().getResources().getColor(R.color.public_theme_light_grey));
        updateReflowState();
    }

    public void showToolDialog() {
        // The dialog is not shown here; the Runnable is queued as SaveController's pending action,
        // and SaveController decides when it runs.
        SaveController.getInstance().setPendingAction(new Runnable() {
            @Override
            public void run() {
                BottomToolDialog dialog = new BottomToolDialog(getActivity());
                dialog.setBackgroundRes(ThemeManager.getShareDialogBgRes());
                dialog.setTextColor(ThemeManager
                        .getThemeColor(R.styleable.reader_window_text_color));
                dialog.show();
            }
        });
    }

    public void updateReflowState() {
        reflowEnabled.set(2 == ViewStateController.getInstance().getState());
    }

    public void onAnnotationClicked() {
        if (ReaderViewsManager.getInstance().getController() == null) {
            return;
        }
        PDFAnnotationView annotationView = ReaderViewsManager.getInstance()
                .getController().getAnnotationView();
        // If the view is missing or showNoteDialog returns false, the handler ends before any
        // statistic is logged or any mode is changed.
        boolean annotationEnabled = (annotationView != null
                && annotationView.showNoteDialog());
        if (!annotationEnabled) {
            if (DEBUG) {
                AppLog
                        .debug(
                                "BottomBarVM",
                                "onAnnotationClicked Ignore, have no modify permission");
            }
            return;
        }
        StatisticsReporter.getInstance().logReadingPageClick(40);
        // While reflowEnabled is true, the mode is set to 0 and a tip toast is shown instead of
        // entering mode 1.
        if (reflowEnabled.get()) {
            ReaderStateManager.getInstance().setMode(0);
            ToastUtil.showShort(getActivity(), R.string.pdf_annotation_reflow_disable_tip);
        } else {
            ReaderStateManager.getInstance().setMode(1);
            FirebaseTracker.logEventResource("reading", "reading_annotator",
                    R.string.als_annotation_entrance);
        }
    }

    public void onReadModeClicked() {
        StatisticsReporter.getInstance().logReadingPageClick(44);

        ReaderSettings readerSettings = ReaderStateManager.getInstance().getReaderSettings();
        int state = ViewStateController.getInstance().getState();
        // Toggles around state 2. In state 2 the zoom mode is restored from the saved page render
        // mode, or set to 1 when that value is negative. In any other state, that state is saved
        // as the page render mode before zoom mode 2 is set. Example: from state 4 the click saves
        // 4 and sets zoom mode 2; a later click made while the state reads 2 sets zoom mode 4
        // again.
        if (state == 2) {
            ViewStateController.getInstance()
                    .setZoomMode(
                            readerSettings.getPageRenderMode() < 0 ? 1
                                    : readerSettings.getPageRenderMode());
        } else {
            ViewStateController.getInstance().setZoomMode(2);
            readerSettings.setPageRenderMode(state);
        }
        if (ReaderViewsManager.getInstance() != null
                && ReaderViewsManager.getInstance().getController() != null) {
            PDFRenderView_Logic presenter = ReaderViewsManager.getInstance().getController()
                    .getRenderView();

            if (presenter != null) {
                // Re-applies the stored background style to the render view after the zoom change;
                // this is skipped when there is no controller or render view.
                presenter.setReadBGMode(readerSettings.getBackgroundStyle());
            }
        }

        // update reflow button status
        updateReflowState();
    }

    public void showSettings() {
        StatisticsReporter.getInstance().logReadingPageClick(19);
        // A new dialog is created on every tap, so no dialog state carries over between openings.
        new SettingDialog(getActivity()).show();
    }
}
