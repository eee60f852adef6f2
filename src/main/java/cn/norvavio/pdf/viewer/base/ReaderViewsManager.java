/*
 * Process-wide holder that builds and caches the reader's view controller. getController creates
 * the controller lazily once a reader is attached, choosing the editor page or the normal main
 * layout. onDetach disposes the cached controllers, so the next attach and call build a fresh one.
 */
package cn.norvavio.pdf.viewer.base;

import app.util.AppLog;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.gesture2.editor.EditorMainPage;
import cn.norvavio.pdf.viewer.reader.main.ReaderMainLayout;

public class ReaderViewsManager extends ReaderComponent {
    static final String logTag = null;
    private AnnotationReaderViews primaryController = null;
    private AnnotationReaderViews secondaryController = null;

    public static ReaderViewsManager getInstance() {
        // The holder class is initialised on the first call, so the single instance is created
        // lazily and only once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * create controller
     */
    public AnnotationReaderViews createController(BasePDFReader reader) {
        // Returns a new controller on every call; getController is the method that caches it.
        if (AppUtils.isEditor(reader)) {
            return new EditorMainPage(reader);
        }
        return new ReaderMainLayout(reader);
    }

    @Override
    protected void onDetach() {
        if (primaryController != null) {
            // Disposing the controller and nulling it lets getController build a new one for the
            // next reader.
            primaryController.dispose();
            primaryController = null;
        }
        if (secondaryController != null) {
            secondaryController.dispose();
            secondaryController = null;

        }
    }

    /**
     *
     * @return  null if not use init method()
     */
    public AnnotationReaderViews getController() {
        // reader comes from the component's attach. Before that, a warning with a stack trace is
        // logged and null is returned, and callers such as ThemeManager's background-mode lookup
        // then fall back to their default.
        if (reader==null){
            AppLog.warn(logTag,"Please Call init method first !",new Exception());
            return null;
        }
        if (primaryController == null) {
            primaryController = createController(reader);
        }
        return primaryController;
    }

    private static class SingletonHolder {

        private static final ReaderViewsManager INSTANCE = new ReaderViewsManager();
    }
}
